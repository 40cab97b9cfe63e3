package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.basefunction.image.DataLoader;

import so.contacts.hub.R;

/**
 * A titled section row between groups of a card or voucher list; never selectable.
 */
public class CouponHeaderItem implements ListItem {

	private final String title;

	public CouponHeaderItem(String title) {
		this.title = title;
	}

	@Override
	public View getView(Context context, View view, DataLoader dataLoader) {
		TextView header = (TextView) View.inflate(context, R.layout.coupon_list_header_item, null);
		header.setText(title);
		return header;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
}
