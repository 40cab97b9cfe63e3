/*
 * Key listener for YellowPageWebViewClient's alert dialog that logs each key event through
 * AppLogger and consumes it.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorlero.depend.log.AppLogger;

class YellowPageAlertKeyListener implements DialogInterface.OnKeyListener {
	final YellowPageWebViewClient outer;

	YellowPageAlertKeyListener(YellowPageWebViewClient yellowPageWebViewClient) {
		super();
		this.outer = yellowPageWebViewClient;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		AppLogger.verbose("onJsAlert", "keyCode==" + keyCode + "event=" + event);
	    // Returning true swallows every key, back included, so only the positive button closes the
	    // dialog.
	    return true;
	}
	
}
