/*
 * Lifts the adapter's ten-row cap on the POI group and notifies again, so getChildrenCount returns
 * the full list and the more row hides.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class PoiExpandListener implements android.view.View.OnClickListener {
	final AddressSelectAdapter adapter;

	@Override
	public void onClick(View view) {
		adapter.limitPoiList = false;
		adapter.notifyDataSetChanged();
	}

	PoiExpandListener(AddressSelectAdapter addressselectadapter) {
		super();
		adapter = addressselectadapter;
		Class<Hack> hackClass = Hack.class;
	}
}
