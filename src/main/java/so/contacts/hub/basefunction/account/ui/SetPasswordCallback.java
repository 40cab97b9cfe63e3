/*
 * Reports the bind step of setting a password: failure notifies the screen, shows a toast and
 * closes the screen; success shows a toast and closes it; a cancel leaves the screen open.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.widget.Toast;

import so.contacts.hub.basefunction.account.LoginCallback;

class SetPasswordCallback implements LoginCallback {
	final SetPasswordActivity activity;

	SetPasswordCallback(SetPasswordActivity paramSetPasswordActivity){
		activity= paramSetPasswordActivity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onFail(int reason, String errorMsg) {
		activity.onBindFailed();
		Toast.makeText(activity, R.string.cube_core_com_bind_fail, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.cube_core_com_bind_success, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
	
}
