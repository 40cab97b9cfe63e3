/*
 * Main-thread handler for the deposit order detail screen. Message 1 is a one-second countdown
 * tick that reposts itself through activity.handler until the time runs out. Message 1001 calls
 * showUrgeInfo with null.
 */
package so.contacts.hub.services.open.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

@SuppressLint("HandlerLeak")
class CountdownHandler extends Handler{

	final DepositOrderDetailActivity activity;
	
	CountdownHandler(DepositOrderDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// one countdown tick per second
			activity.countdownMillis -= 1000L;
			// Example: with 2500 ms left, ticks give 1500, then 500, both shown. The next tick
			// gives -500, which hides the status tip and stops reposting.
			if (activity.countdownMillis > 0) {
				activity.showCountdown(activity.countdownMillis);
				activity.handler.sendEmptyMessageDelayed(1, 1000L);
			} else {
				activity.statusTipLayout.setVisibility(View.GONE);
			}
			break;
		case 1001:
			activity.showUrgeInfo(null);
			break;
		default:
			break;
		}
	}
	
}
