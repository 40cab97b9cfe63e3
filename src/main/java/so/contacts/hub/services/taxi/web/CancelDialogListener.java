/*
 * Cancel listener that cancels the held JsResult when the dialog is cancelled, so the waiting
 * confirm() still receives false.
 */
package so.contacts.hub.services.taxi.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelDialogListener implements DialogInterface.OnCancelListener{

    final TaxiWebViewClient webClient;
    final JsResult result;
    
    CancelDialogListener(TaxiWebViewClient webClient, JsResult result){
        this.webClient = webClient;
        this.result = result;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
    
}
