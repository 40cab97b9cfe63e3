/*
 * Steps the order quantity down by one, only if the result stays at or above the minimum purchase
 * amount. With a minimum of 2, for example, 3 becomes 2 and 2 stays 2.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class DecreaseQuantityClickListener implements View.OnClickListener {
	final GoodsCreateOrderActivity2 activity;

	DecreaseQuantityClickListener(GoodsCreateOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int originVal = activity.getQuantity2();
		int minumVal = activity.orderConfig.getMinimumPurchaseAmount();
		if (originVal - 1 >= minumVal) {
			activity.quantityEdit.setText((originVal - 1) + "");
		}
	}
}
