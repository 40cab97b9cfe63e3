/*
 * Message handler that dispatches on msg.what to the main activity's location, data-loading,
 * config-fetch and sign-in steps.
 */
package so.contacts.hub;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.service.fetch.ConfigFetchTask;

class MainActivityHandler extends Handler {
	final YellowPageMainActivity activity;

	MainActivityHandler(final YellowPageMainActivity activity) {
		this.activity = activity;
	}

        @Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Marks the services fragment for refresh before passing the location string in
			// msg.obj to the activity, then closes the location dialog.
			case 625:
				if (activity.servicesFragment != null) {
					activity.servicesFragment.setPendingRefresh(true);
				}
				activity.onLocationResult((String) msg.obj);
				activity.dismissLocationDialog();
				break;
			case 626:
				// Drops any queued copies of this message so the timeout toast isn't repeated.
				activity.handler.removeMessages(626);
				Toast.makeText(activity, R.string.yellowpage_address_timeout, Toast.LENGTH_SHORT).show();
				if (activity.isLocationUnset()) {
					activity.showLocationDialog();
				}
				break;
			case 627:
				// Both branches end by showing the location dialog; any locationState other than 1
				// first resets the location text with state 2.
				if (activity.locationState == 1) {
					Toast.makeText(activity, R.string.yellowpage_ondestroy_goodbye, Toast.LENGTH_SHORT).show();
				} else {
					activity.setLocationText(2, "");
				}
				activity.showLocationDialog();

				break;
				case 628:
					activity.initData();
				break;
				case 8197: 
					// A ConfigFetchTask is started only when activity.lock is acquired here;
					// UnlockRunnable releases it.
					if (activity.lock.tryLock()) {
						TaskRunner.execute(new ConfigFetchTask(activity));
					}
				break;
				case 8214: 
					Object obj = msg.obj;
					// Objects other than a SignInBean, including null, are ignored.
					if(obj instanceof SignInBean){
						SignInHelper.handleSignIn(activity,(SignInBean)msg.obj);
					}
				break;
			default:
				break;
			}
		}
    } // end class
