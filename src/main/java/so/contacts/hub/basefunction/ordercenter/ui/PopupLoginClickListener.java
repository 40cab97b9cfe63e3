/*
 * Menu option that closes the popup and opens the takeout order page, asking for login first when
 * needed.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

class PopupLoginClickListener implements View.OnClickListener {
    
    final YellowPageMyOrderActivity activity;
    
    PopupLoginClickListener(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dismissPopupMenu();
        activity.openTakeoutPage();
    }
}
