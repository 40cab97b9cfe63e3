/*
 * Opens the share dialog for the result page's order. It logs an analytics event, creates the
 * share manager on first use and keeps it on the activity. It then fills a holder: bottom layout
 * as view, order number as title, cart container as anchor, deposit-goods type. Finally it loads
 * the invite-friend info.
 */
package so.contacts.hub.services.open.ui;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.bean.ShareDialogHolder;
import so.contacts.hub.basefunction.share.sharing.ShareManager;

class ShareRunnable implements Runnable {
	final ServiceOrderResultActivity activity;
	
	ShareRunnable(ServiceOrderResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        Analytics.onEventWithValue(activity, "cnt_open_goodspayresult_sharevoucher", activity.providerName + activity.goodsName);
        if (activity.shareHelper == null) activity.shareHelper = new ShareManager();
        ShareDialogHolder holder = new ShareDialogHolder();
        holder.context = activity;
        holder.view = activity.bottomLayout;
        holder.title = activity.orderNo;
        holder.anchorView = activity.cartContainer;
        holder.visible = true;
        holder.cancelable = true;
        holder.type = Product.deposit_goods.getProductType();
        activity.shareHelper.loadInventFriendInfo(holder, null);
	}
}
