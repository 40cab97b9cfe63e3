/*
 * Dialog key listener that logs each key code and returns true, consuming every key so that back
 * cannot dismiss the JavaScript confirm dialog.
 */
package so.contacts.hub.services.taxi.web;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final TaxiWebViewClient webClient;
    BackKeyListener(TaxiWebViewClient webClient){
        this.webClient = webClient;
    }
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
         Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + arg2);
         return true;
    }
}
