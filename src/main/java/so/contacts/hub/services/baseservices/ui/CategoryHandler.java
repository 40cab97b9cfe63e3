/*
 * Handles message 8193, which CategoryLoadThread sends once the items are stored, by asking the
 * category activity to refresh its items.
 */
package so.contacts.hub.services.baseservices.ui;

import android.os.Handler;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

/**
 * 
 * 类别handler
 */
class CategoryHandler extends Handler {

	final YellowPageCategoryActivity activity;

	CategoryHandler(YellowPageCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message that arrives after the activity has started finishing is logged and dropped,
		// so refreshItems never runs on a closing screen.
		if (activity == null || activity.isFinishing()) {
			AppLogger.info("YellowPageCategoryActivity",
					"handleMessage activity is finished.");
			return;
		}
		switch (msg.what) {
		case 8193:
			activity.refreshItems();
			break;
		}
	}

}
