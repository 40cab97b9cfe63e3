/*
 * Receives a cancel request's outcome, then a finish notification.
 */
package so.contacts.hub.services.open.goods;

public interface OrderCancelCallback {
        void onSuccess();

        void onFailure();

        void onFinish();
    }
