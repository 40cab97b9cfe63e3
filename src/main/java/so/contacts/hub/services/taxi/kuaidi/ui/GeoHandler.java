/*
 * Handler that turns two message codes into work on the owning fragment: code 1 starts a reverse
 * geocode of the current place, and code 5 redraws the cached driver list. Every other code is
 * ignored.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import so.contacts.hub.basefunction.utils.CommonUtils;

class GeoHandler extends Handler {
	final KuaidiHomeFragment owner;

	GeoHandler(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}

		switch (msg.what) {
		case 1:
			// Skipped while no current place is known.
			if (owner.curPlace != null) {
				LatLng point = owner.curPlace;
				owner.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			}

			break;
		case 5:
			if (!CommonUtils.isListEmpty(owner.drivers)) {
				owner.showDrivers(owner.drivers);
			}
			break;
		default:
			break;
		}
	}
}
