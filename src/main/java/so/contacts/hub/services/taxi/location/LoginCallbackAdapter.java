/*
 * Bridges the account module's LoginCallback to a TaxiLoginListener, forwarding success and
 * failure and ignoring cancellation.
 */
package so.contacts.hub.services.taxi.location;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;

final class LoginCallbackAdapter implements LoginCallback {
    /**
     * Set once in the constructor; every forwarded call goes to it.
     */
    final TaxiLoginListener listener;

    LoginCallbackAdapter(TaxiLoginListener taxiLoginListener) {
        listener = taxiLoginListener;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Cancellation is dropped, so the listener hears neither success nor failure.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int code, String msg) {
        listener.onLoginFail(code, msg);
    }

    @Override
    public void onSuccess() {
        listener.onLoginSuccess();
    }
    
}
