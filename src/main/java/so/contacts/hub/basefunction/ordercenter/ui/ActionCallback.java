/*
 * Single callback that the order confirmation dialog runs once the user confirms an action.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

public interface ActionCallback {
    void onActionSelected();
}
