/*
 * Opens a map at a stored coordinate when a map row is tapped. It passes the builder's getCoordSys
 * value (COMMON unless a subclass overrides it), the two coordinates and the two strings, in that
 * order, to MapUtil.openMap.
 */
package so.contacts.hub.basefunction.search.result;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MapUtil;

class MapLocationClickListener implements OnClickListener {

	MapLocationClickListener(ResultViewBuilder parent, double latitude,
			double longitude, String name, String address) {
		this.parent = parent;
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.address = address;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final ResultViewBuilder parent;
	final double latitude;
	final double longitude;
	final String name;
	final String address;

	@Override
	public void onClick(View v) {
		MapUtil.openMap(parent.getCoordSys(), latitude, longitude, name,
				address, parent.context);
	}

}
