/*
 * Runs UI updates for TaxiHomeActivity on the handler's thread: what 1 toasts the string resource
 * id in arg1, 2 toasts the String in obj, and 3 sets the activity title from obj.
 */
package so.contacts.hub.services.taxi.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.basefunction.utils.ToastUtil;

class TaxiHomeHandler extends Handler {

	final TaxiHomeActivity activity;

	TaxiHomeHandler(TaxiHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}

		switch (msg.what) {
		case 1:
			// error text given as a resource id
			ToastUtil.showLongToast(activity, msg.arg1);
			break;
		case 2:
			// error text given as a string
			ToastUtil.showLongToast(activity, (String) msg.obj);
			break;
		case 3:
			// obj must be a String here; any other type fails the cast.
			String title = (String) msg.obj;
			activity.applyTitleText(title);
			break;
		default:
			break;
		}
	}

}
