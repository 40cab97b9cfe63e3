/*
 * Restarts loading from the first page: hides the empty view, shows the loading dialog, then calls
 * loadData.
 */
package so.contacts.hub.services.VIP;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final VipConsumerDetailsAtivity activity;

    RetryClickListener(VipConsumerDetailsAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reset before loadData so the request asks for page 1.
        activity.pageIndex = 1;
        activity.emptyView.setVisibility(View.GONE);
        activity.showLoadingDialog();
        activity.loadData();
    }

}
