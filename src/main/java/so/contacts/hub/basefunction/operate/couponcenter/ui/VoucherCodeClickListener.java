/*
 * On a tap, passes the activity's voucherCode, as it is at that moment, to the activity's static
 * copyToClipboard.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.view.View;

/** Copies the shown voucher code to the clipboard. */
class VoucherCodeClickListener implements View.OnClickListener {
	final DiscountVoucherDetailActivity activity;

	VoucherCodeClickListener(DiscountVoucherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DiscountVoucherDetailActivity.copyToClipboard(activity, activity.voucherCode);
	}
}
