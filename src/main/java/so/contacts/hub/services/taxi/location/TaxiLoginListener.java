/*
 * Receives the outcome of TaxiUtils.login, either success or a failure code and message.
 */
package so.contacts.hub.services.taxi.location;

public interface TaxiLoginListener {
    void onLoginSuccess();
    
    void onLoginFail(int code, String msg);
}
