/*
 * Forwards a click to the adapter's forwardClickListener, read at click time, so the owner may set
 * it after rows exist. A null listener turns the click into a no-op.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ForwardClickListener implements android.view.View.OnClickListener {
	final AddressSelectAdapter adapter;

	@Override
	public void onClick(View view) {
		if (adapter.forwardClickListener != null) {
			adapter.forwardClickListener.onClick(view);
		}
	}

	ForwardClickListener(AddressSelectAdapter addressselectadapter) {
		super();
		adapter = addressselectadapter;
		Class<Hack> hackClass = Hack.class;
	}
}
