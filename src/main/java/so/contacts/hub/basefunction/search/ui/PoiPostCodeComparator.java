package so.contacts.hub.basefunction.search.ui;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

import so.contacts.hub.basefunction.utils.NumberUtil;

class PoiPostCodeComparator implements Comparator
{
	final SearchPlaceActivity activity;

	PoiPostCodeComparator(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	public int compareByPostCode(PoiInfo object1, PoiInfo object2)
	{
		return Double.compare(NumberUtil.toDouble(object1.postCode), NumberUtil
		        .toDouble(object2.postCode));
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		// Elements that are not PoiInfo throw ClassCastException.
		return compareByPostCode((PoiInfo) lhs, (PoiInfo) rhs);
	}
}
