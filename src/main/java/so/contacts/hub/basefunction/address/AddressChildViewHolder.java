/*
 * Holds the views of one child row of the address list. They are looked up once when a row is
 * inflated, kept as the row's tag for reuse, and filled per position by the adapter.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class AddressChildViewHolder {
	public LinearLayout contentLayout;
	public View divider;
	public TextView emptyText;
	public View groupContainer;
	public LinearLayout moreLayout;
	public TextView subtitle;
	public TextView title;

	final AddressSelectAdapter adapter;

	private AddressChildViewHolder(AddressSelectAdapter addressselectadapter) {
		super();
		adapter = addressselectadapter;
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * The second argument is ignored, and callers pass null.
	 */
	AddressChildViewHolder(AddressSelectAdapter addressselectadapter, ServiceAddressExpandListener serviceaddressexpandlistener) {
		this(addressselectadapter);
		Class<Hack> hackClass = Hack.class;
	}
}
