/*
 * Button listener that cancels the held JsResult, so the page's waiting confirm() call returns
 * false.
 */
package so.contacts.hub.services.taxi.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelButtonListener implements DialogInterface.OnClickListener{

    final TaxiWebViewClient webClient;
    final JsResult result;
    
    CancelButtonListener(TaxiWebViewClient webClient, JsResult result){
        this.webClient = webClient;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        result.cancel();
    }
}
