/*
 * Menu option that closes the popup and opens its configured URL in the detail web page, titled as
 * the takeout order.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;

class PopupLinkClickListener implements View.OnClickListener {
    
    final YellowPageMyOrderActivity activity;
    final String url;
    
    PopupLinkClickListener(YellowPageMyOrderActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void onClick(View v) {
        activity.dismissPopupMenu();
        activity.openUrl(url);
    }
}
