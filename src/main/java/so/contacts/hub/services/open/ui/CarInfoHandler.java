/*
 * Runs on the looper it is given and handles only what 1, whose obj is read as a String letter and
 * passed to scrollToLetter. Other message codes are ignored.
 */
package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CarInfoHandler extends Handler {
	
	final CarInfoActivity activity;

	CarInfoHandler(CarInfoActivity carInfoActivity, Looper mainLooper) {
		super(mainLooper);
		this.activity = carInfoActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String letter = (String) msg.obj;
			activity.scrollToLetter(letter);
			break;
		}
	}

}
