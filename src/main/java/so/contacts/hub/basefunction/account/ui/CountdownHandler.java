/*
 * Drives a once-per-second countdown on the bind-mobile screen's send-code button, relabelling it
 * with the seconds left and resetting it when the count runs out.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{
	final ModifyBindMobileActivity activity;

	CountdownHandler(ModifyBindMobileActivity paramModifyBindMobileActivity){
		activity=paramModifyBindMobileActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Each tick spends one second, so a count of 60 gives about 60 relabels before the
			// reset branch.
			if (activity.countdown > 0) {
				activity.countdown--;
				activity.sendCodeButton.setText(activity.getString(R.string.cube_core_com_re_auth, activity.countdown));
				sendEmptyMessageDelayed(1, 1000);
			} else {
				activity.resetSendCodeButton();
				removeMessages(1);
			}
			break;

		default:
			break;
		}
	}

}
