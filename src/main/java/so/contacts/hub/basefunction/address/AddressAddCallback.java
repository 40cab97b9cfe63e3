/*
 * Login callback: after a successful login it opens AddServiceAddressActivity with "from" set to
 * "add" and asks the click listener's activity to fetch addresses again. Cancel and failure do
 * nothing.
 */
package so.contacts.hub.basefunction.address;

import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.user.ui.AddServiceAddressActivity;

class AddressAddCallback implements LoginCallback {
	final AddAddressClickListener presenter;

	@Override
	public void onCancel() {
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
	}

	@Override
	public void onSuccess() {
		Intent intent = new Intent(presenter.activity, AddServiceAddressActivity.class);
		intent.putExtra("from", "add");
		presenter.activity.startActivityForResult(intent, 1000);

		// This runs right after the screen is launched, not when its result comes back.
		presenter.activity.fetchAddresses();
	}

	AddressAddCallback(AddAddressClickListener clickListener) {
		super();
		presenter = clickListener;
		Class<Hack> hackClass = Hack.class;
	}
}
