/*
 * Positive-button handler for the order list's confirmation dialog. It dismisses the shared
 * dialog, then runs the caller's callback if one was supplied.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {
    
    final YellowPageMyOrderActivity activity;
    final ActionCallback callback;
    
    ActionDialogClickListener(YellowPageMyOrderActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // A null callback makes confirming simply close the dialog.
        if (callback != null) {
            callback.onActionSelected();
        }
    }
}
