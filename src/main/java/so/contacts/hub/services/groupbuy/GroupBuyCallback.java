/*
 * Result callback for group-buy requests: either a typed response, or an error message with a
 * status code.
 */
package so.contacts.hub.services.groupbuy;

public interface GroupBuyCallback<T> {
    void onSuccess(T response);
    void onFailure(String error, int status_code);
}
