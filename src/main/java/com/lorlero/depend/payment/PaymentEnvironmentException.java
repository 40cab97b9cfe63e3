/*
 * Checked exception declared by PayProcessor.checkEnvironment to report an environment problem,
 * with an optional message.
 */
package com.lorlero.depend.payment;

public class PaymentEnvironmentException extends Exception {
    private static final long serialVersionUID = 1L;

    public PaymentEnvironmentException() {
        super();
    }

    public PaymentEnvironmentException(String msg) {
        super(msg);
    }

}
