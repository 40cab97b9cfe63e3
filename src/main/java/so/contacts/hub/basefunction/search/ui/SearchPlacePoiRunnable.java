/*
 * Runnable that passes the PoiInfo captured at construction to
 * SearchPlaceActivity.saveAddressHabit when it runs.
 */
package so.contacts.hub.basefunction.search.ui;

import com.baidu.mapapi.search.core.PoiInfo;

class SearchPlacePoiRunnable implements Runnable
{
	final SearchPlaceActivity activity;
	final PoiInfo poi;
	
	SearchPlacePoiRunnable(SearchPlaceActivity activity, PoiInfo poi)
	{
		this.activity = activity;
		this.poi = poi;
	}

	@Override
	public void run()
	{
		activity.saveAddressHabit(poi);
	}	
}
