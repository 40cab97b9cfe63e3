/*
 * Provides a non-selectable list row that inflates the same layout anew on every getView call,
 * ignoring the passed-in view and the DataLoader.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.content.Context;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;

public class EmptyVoucherItem implements ListItem {

	public EmptyVoucherItem() {
	}
	
	@Override
	public View getView(Context context, View view, DataLoader dataLoader) {
		return View.inflate(context, R.layout.biz_coupon_center_public_voucher_list_empty_view, null);
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
}
