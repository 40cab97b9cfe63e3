/*
 * Broadcast receiver that acts only on intents whose int extra code is 1. It parses the fragment's
 * clickIntentParams JSON into a RecommendSubjectBean with Gson and then calls the page's saveshare
 * function with the bean's id.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.operate.cms.bean.RecommendSubjectBean;

class SaveShareReceiver extends BroadcastReceiver {
	final H5Fragment fragment;

	 SaveShareReceiver(H5Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, so such broadcasts are ignored like any other code.
		int code = intent.getIntExtra("code", -1);

		if (code == 1) {
			RecommendSubjectBean bean = null;
			if (!TextUtils.isEmpty(fragment.clickIntentParams)) {
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(fragment.clickIntentParams,
							RecommendSubjectBean.class);
				} catch (JsonSyntaxException e) {
					// Malformed JSON is logged and leaves bean null, so no script call follows.
					AppLogger.debug("FragmentForH5",
							"catch JsonSyntaxException throw by initNextImageBtn,parse error", e);
				}
			}
			if (bean != null) {
				AppLogger.debug("FragmentForH5", "start call js");
				fragment.webView.loadUrl("javascript:saveshare(" + bean.getId()
						+ ")");
				AppLogger.debug("FragmentForH5", "call js completed");
			}
		}
	}
	
}
