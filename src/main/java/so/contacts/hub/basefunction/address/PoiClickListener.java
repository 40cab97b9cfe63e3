/*
 * Takes the POI stored as the clicked view's tag by the adapter and passes it to the activity's
 * returnPoiResult. A tag that is not a PoiInfo makes the cast throw.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiClickListener implements View.OnClickListener {
	final AddressSelectActivity activity;

	@Override
	public void onClick(View v) {
		PoiInfo tag = (PoiInfo)v.getTag();
		activity.returnPoiResult(tag);
	}

	PoiClickListener(AddressSelectActivity e) {
		super();
		activity = e;
		Class<Hack> hackClass = Hack.class;
	}
}
