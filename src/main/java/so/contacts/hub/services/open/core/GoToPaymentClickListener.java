/*
 * Handles the go-to-payment button of the unpaid postpaid-order dialog. It closes the dialog,
 * clears the host's dialogShown flag, and opens GoodsPaymentActivity with the order number and
 * goods id. It then finishes the given activity if there is one and logs an analytics event.
 */
package so.contacts.hub.services.open.core;

import android.content.Intent;

import android.app.Activity;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.UnpayPostpaidOrder;
import so.contacts.hub.services.open.ui.GoodsPaymentActivity;

class GoToPaymentClickListener implements View.OnClickListener {
	GoToPaymentClickListener(DepositMessageManager dmm, ThemeDialog dialog,
			UnpayPostpaidOrder order, Activity activity) {
		this.host = dmm;
		this.dialog = dialog;
		this.order = order;
		this.activity = activity;
	}

	final DepositMessageManager host;
	final ThemeDialog dialog;
	final UnpayPostpaidOrder order;
	final Activity activity;

	@Override
	public void onClick(View v) {
		dialog.closeDialog();
		host.dialogShown = false;
		ClickAction action = new ClickAction();
		action.setKey(GoodsPaymentActivity.class.getName());
		ClickParam params = new ClickParam();
		// The payment page receives the order number under goods_order_no and the goods id under
		// goodsId.
		params.putExtra("goods_order_no",
				order.getOrderNo());
		params.putExtra("goodsId", order.getGoodsId());
		action.setParams(params);
		// Dialog buttons pass no view, and activity may be null: the app's context starts the page.
		ServiceNavigator.doClickActionWithFlags(host.context, action, Intent.FLAG_ACTIVITY_NEW_TASK);
		// Finishing comes after the payment page is launched, so the old screen stays alive until
		// the new one has been started.
		if (activity != null) {
			activity.finish();
		}
		Analytics.onEvent(host.context, "cnt_open_goodspaydialog_go");
	}
}
