/*
 * Callback that reports whether a login attempt succeeded or failed.
 */
package com.lorlero.depend.account;

public interface LoginCallback {
    public void onSuccess();

    public void onFailure();
}
