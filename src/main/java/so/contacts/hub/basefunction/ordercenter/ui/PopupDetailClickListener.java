/*
 * Menu option that closes the popup and opens the group order page with the stored group order
 * URL.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

class PopupDetailClickListener implements View.OnClickListener {
    
    final YellowPageMyOrderActivity activity;
    
    PopupDetailClickListener(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dismissPopupMenu();
        activity.openGroupOrderPage();
    }
}
