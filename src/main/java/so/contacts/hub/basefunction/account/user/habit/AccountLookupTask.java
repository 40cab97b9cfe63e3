/*
 * Looks up the contact name for one phone number in the background. The result, which may be null,
 * is handed to HistoryHabitHelper in onPostExecute and cached there under that number.
 */
package so.contacts.hub.basefunction.account.user.habit;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.services.charge.telephone.traffic.bean.ContactNameLookup;

//异步查询号码并缓存查询结果
class AccountLookupTask extends AsyncTask<String, Object, String> {
	final HistoryHabitHelper helper;
	private String account = "";

	public AccountLookupTask(HistoryHabitHelper helper,
			String account) {
		super();
		this.helper = helper;
		this.account = account;
	}

	@Override
	protected String doInBackground(String params[]) {
		return lookup(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected String lookup(String params[]) {
		String result = null;
		// An empty account skips the lookup, so a null name is cached for it.
		if (!TextUtils.isEmpty(account)) {
			result = ContactNameLookup.getInstance().getNameByNumber(
					ContactsApp.getAppContext(), account);
		}
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		helper.putLookupResult(account, result);
	}
}
