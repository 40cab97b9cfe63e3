/*
 * SearchItemCallback for the number search screen. A non-empty keyword starts the activity's Baidu
 * analysis call and shows the results; a null or empty keyword does nothing.
 */
package so.contacts.hub.basefunction.search.ui;

import android.text.TextUtils;

import so.contacts.hub.basefunction.search.adapter.SearchItemCallback;

class YellowPageNumberSearchCallback implements SearchItemCallback
{
	final YellowPageSearchNumberActivity activity;

	YellowPageNumberSearchCallback(YellowPageSearchNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSearchSelected(int type, String keyword)
	{
		if (!TextUtils.isEmpty(keyword))
		{
			activity.startCallBaiduAnalysis(keyword);
			activity.showResults();
		}
	}
}
