/*
 * Handles a tap on a hotel search result. It builds a ClickAction keyed to the hotel detail
 * screen's class name, packs the item's id, photo, name, address, coordinates, mark number and
 * star rating as extras, and hands the action to ServiceNavigator together with the panel's
 * context.
 */
package so.contacts.hub.basefunction.search.result;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.search.item.YellowPageTongChengItem;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.hotel.ui.YellowPageHotelDetailActivity;

/**
 * 酒店点击监听
 */
class HotelItemClickListener implements View.OnClickListener {
	
	final YellowPageTongChengItem item;
	final TongChengHotelBuilder panel;

	HotelItemClickListener(TongChengHotelBuilder panel, YellowPageTongChengItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ClickAction action = ClickAction.newInstance();
		action.setKey(YellowPageHotelDetailActivity.class.getName());
		action.getParams().putExtra("hotelid", item.getHotelid());
		action.getParams().putExtra("hotelimg", item.getPhotoUrl());
		action.getParams().putExtra("HotelName", item.getName());
		action.getParams().putExtra("HotelAddress", item.getAddress());
		action.getParams().putExtra("Longitude", item.getLongitude());
		action.getParams().putExtra("Latitude", item.getLatitude());
		action.getParams().putExtra("HotelMarkNum", item.getMarkNum());
		action.getParams().putExtra("StarRatedName", item.getStarRatedName());
		
		// Stay dates are fixed to one night starting today and do not use the check-in and
		// check-out values held by the panel.
		action.getParams().putExtra("comedate", DateUtils.getToday());
		action.getParams().putExtra("leavedate", DateUtils.getTomorrow());
		ServiceNavigator.doClickActionWithFlags(panel.context, action);
	} 
}
