/*
 * Key listener for the same alert dialog; it logs each key event it receives.
 */
package so.contacts.hub.services.train.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final TongchengWebClient owner;

    DialogKeyListener(TongchengWebClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        // Returning true consumes every key, Back included, so only the confirm button can close
        // the dialog.
        return true;
    }
}
