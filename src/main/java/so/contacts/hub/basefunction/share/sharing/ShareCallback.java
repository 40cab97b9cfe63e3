/*
 * Notified by InventFriendTask once it is settled that no invite dialog will be shown.
 */
package so.contacts.hub.basefunction.share.sharing;

public interface ShareCallback {
    void onFinished();
}
