/*
 * Routes messages posted for the hotel search screen to that activity's fields and methods. One
 * code refreshes the city label, two pass calendar beans to the activity, and one starts its
 * intent. Code 8197 packs the chosen city, stay dates, filters and keyword into a click action
 * that opens the hotel list. The handler reads and writes the activity's fields directly, so that
 * activity state is shared between the two classes.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class YellowPageHotelActivityHandler extends Handler {

	final YellowPageHotelActivity activity;

	YellowPageHotelActivityHandler(YellowPageHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8193:

			// The label is only overwritten when a city name is known, so an empty name leaves the
			// earlier text in place.
			if (!TextUtils.isEmpty(activity.cityName)) {
				activity.cityText.setText(activity.cityName);
			}
			break;
		case 8194:
			CalendarBean c = (CalendarBean) msg.obj;
			// A message with no bean is dropped and no dialog opens.
			if (c == null)
				return;
			activity.showORderHotelCalendarDlg(c);
			break;
		case 8195:
			CalendarBean calendarstartBean = (CalendarBean) msg.obj;
			activity.returnList(calendarstartBean);
			activity.refreshDateView();

			break;
		case 8196:
			activity.startIntent();
			break;
		case 8197:

			// A missing or non-string payload keeps the current cityId, so the list opens for the
			// city chosen earlier.
			if (msg.obj != null && msg.obj instanceof String) {
				activity.cityId = (String) msg.obj;
			}

			// When a date bean is null, that date is sent as an empty string rather than left out.
			String comeDate = "";
			String leaveDate = "";
			if (activity.comeDateBean != null) {
				comeDate = activity.comeDateBean.getFormatStr();
			}
			if (activity.leaveDateBean != null) {
				leaveDate = activity.leaveDateBean.getFormatStr();
			}
			ClickAction action = ClickAction.newInstance();
			action.setKey(YellowPageHotelListActivity.class.getName());
			action.getParams().putExtra("cityid", activity.cityId);
			action.getParams().putExtra("CityName", activity.cityName);
			action.getParams().putExtra("comedate", comeDate);
			action.getParams().putExtra("leavedate", leaveDate);
			action.getParams().putExtra("ClintIp", "192.168.1.108");

			// only send the position when the chosen city is the located one
			if (!TextUtils.isEmpty(activity.locatedCityName)
					&& activity.locatedCityName.equals(activity.cityName)) {
				action.getParams().putExtra("Latitude", activity.latitude);
				action.getParams().putExtra("Longitude", activity.longitude);
			}
			// Price range, star level and the typed keyword are always added, whether or not they
			// are set.
			action.getParams().putExtra("priceRange", activity.priceRange);

			action.getParams().putExtra("star", activity.star);
			action.getParams().putExtra("keywords",
					activity.keywordEdit.getText().toString());
			ServiceNavigator.doClickActionWithFlags(activity, action);
			// The analytics event is logged after navigation is requested, once for each list
			// launch.
			Analytics.onEvent(activity, "cnt_hotel_list");
			break;
		default:
			break;
		}
	}

}
