/*
 * On click, logs an analytics event, then takes the UserServiceAddress that the adapter stored as
 * the row's tag and passes it to the activity's returnSavedAddress.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class ServiceAddressClickListener implements View.OnClickListener {
	final AddressSelectActivity activity;

	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity, "cnt_common_service_address_select");
		UserServiceAddress tag = (UserServiceAddress)v.getTag();
		activity.returnSavedAddress(tag);
	}

	ServiceAddressClickListener(AddressSelectActivity e) {
		super();
		activity = e;
		Class<Hack> hackClass = Hack.class;
	}
}
