package so.contacts.hub.basefunction.address;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

import so.contacts.hub.basefunction.utils.NumberUtil;

class PoiPostCodeComparator implements Comparator<PoiInfo> {
	final AddressSelectActivity activity;

	public int comparePostCode(PoiInfo o1, PoiInfo o2) {
		// Ascending by postCode read as a number, so "9" sorts before "10", unlike string order.
		return Double.compare(NumberUtil.toDouble(o1.postCode),
			NumberUtil.toDouble(o2.postCode));
	}

	@Override
	public int compare(PoiInfo poiinfo, PoiInfo poiinfo1) {
		return comparePostCode(poiinfo, poiinfo1);
	}

	PoiPostCodeComparator(AddressSelectActivity e) {
		super();
		activity = e;
		Class<Hack> hackClass = Hack.class;
	}
}
