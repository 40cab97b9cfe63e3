/*
 * Receives the outcome of a payment once a processor reports it.
 */
package com.lorlero.depend.payment;

public interface PayCallback {
    public void onResult(PayResult payResult);
}
