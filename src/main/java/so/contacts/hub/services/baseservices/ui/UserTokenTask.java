/*
 * Works out the user's identity for feedback off the main thread. It uses the account name if
 * there is one, otherwise the current address from UserInfoManager. Back on the main thread it
 * stores the result in the activity's userToken and sets tokenLoaded.
 */
package so.contacts.hub.services.baseservices.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;

/**
 * 意见反馈-任务
 * 
 */

class UserTokenTask extends AsyncTask<Void, Void, String> {

	final YellowPageUserFeedbackActivity activity;

	UserTokenTask(YellowPageUserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {

		String phone_num = AccountManager2.getInstance().getAccountName();

		// An empty account name, whether null or "", falls back to the current address.
		return TextUtils.isEmpty(phone_num) ? UserInfoManager.getInstance()
				.getCurrentAddress() : phone_num;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		activity.userToken = result;
		// buildFeedbackBean checks tokenLoaded before it reads userToken, so this flag is what
		// makes the result usable.
		activity.tokenLoaded = true;
	}
}
