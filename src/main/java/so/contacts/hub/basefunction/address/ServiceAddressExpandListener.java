/*
 * Lifts the adapter's three-row cap on the service-address group and notifies again, so the full
 * list shows and the more row hides.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ServiceAddressExpandListener implements android.view.View.OnClickListener {
	final AddressSelectAdapter adapter;

	@Override
	public void onClick(View view) {
		adapter.limitServiceAddresses = false;
		adapter.notifyDataSetChanged();
	}

	ServiceAddressExpandListener(AddressSelectAdapter addressselectadapter) {
		super();
		adapter = addressselectadapter;
		Class<Hack> hackClass = Hack.class;
	}
}
