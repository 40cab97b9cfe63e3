/*
 * Closes an order-error dialog and then picks a recovery step from the server result code it was
 * built with.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class CreateOrderErrorClickListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;
	final ThemeDialog dialog;
	final String resultCode;

	CreateOrderErrorClickListener(GoodsCreateOrderActivity2 activity, ThemeDialog dialog, String resultCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.resultCode = resultCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// Codes 88103, 88104, 88102, 88120 and 88130 clear the valuation info and refresh the
		// price. Code 12101 re-queries goods and 12129 calls openServiceTime. Any other code, or a
		// null one, only dismisses the dialog.
		if ("88103".equals(resultCode)) {
			// orderConfig may be null, and in that case only refreshPrice runs.
			if (activity.orderConfig != null) {
				activity.orderConfig.setGoodsValuationInfo(null);
			}
			activity.refreshPrice();
		} else if ("12101".equals(resultCode)) {
			activity.queryGoods();
		} else if ("12129".equals(resultCode)) {
			activity.openServiceTime();
		} else if ("88104".equals(resultCode) || "88102".equals(resultCode) || "88120".equals(resultCode) || "88130".equals(resultCode)) {
			if (activity.orderConfig != null) {
				activity.orderConfig.setGoodsValuationInfo(null);
			}
			activity.refreshPrice();
		}
	}
}
