/*
 * Key listener for FragmentWebViewClient's alert dialog that logs each key event and consumes it.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class AlertKeyListener implements DialogInterface.OnKeyListener {
	final FragmentWebViewClient outer;

	AlertKeyListener(FragmentWebViewClient fragmentWebViewClient) {
		super();
		this.outer = fragmentWebViewClient;
	}

@Override
public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
    // Returning true swallows every key, back included, so only the positive button closes the
    // dialog.
    return true;
}
}
