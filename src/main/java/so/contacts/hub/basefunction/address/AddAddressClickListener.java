/*
 * Handles the add-address button: without a related user it starts the login flow with an
 * AddressAddCallback. Otherwise it opens AddServiceAddressActivity with request code 1000, whose
 * result AddressSelectActivity.onActivityResult saves and returns.
 */
package so.contacts.hub.basefunction.address;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.ui.AddServiceAddressActivity;

class AddAddressClickListener implements OnClickListener {
	final AddressSelectActivity activity;
	AddAddressClickListener(AddressSelectActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity, "cnt_address_select_add");
		if (!AccountManager2.getInstance().hasRelateUser()) {
			AccountManager2.getInstance().login(activity, new AddressAddCallback(this));
		} else {
			Intent it = new Intent(activity, AddServiceAddressActivity.class);
			it.putExtra("from", "add");
			activity.startActivityForResult(it, 1000);
		}
	}
}
