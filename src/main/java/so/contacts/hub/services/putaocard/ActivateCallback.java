/*
 * Both outcomes first close the loading dialog and clear the loading flag, so the screen can
 * accept another request.
 */
package so.contacts.hub.services.putaocard;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * The activation reply: on success the card lists reload and the success dialog shows; a refusal
 * shows the server's message in a dialog.
 */
class ActivateCallback implements RequestListener {
    final DrataviaCardDetailActivity activity;

    ActivateCallback(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        activity.loading = false;
        JSONObject json;
        // An unparsable reply is reported with the generic message for code -1.
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            activity.showErrorDialog(ErrorMessages.getErrorMessage(-1, false));
            return;
        }
        // Only ret_code "0000" counts as success; any other or missing code shows the reply's msg.
        if (!"0000".equals(json.optString("ret_code"))) {
            activity.showErrorDialog(json.optString("msg"));
            return;
        }
        // The status is set on the card held by the screen before the broadcast. The in-app local
        // broadcast asks the list screens listening for it to reload.
        activity.cardInfo.setStatus(1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_dratavia_card_data_action"));
        activity.showConfirmDialog();
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.loading = false;
        activity.showErrorDialog(ErrorMessages.getErrorMessage(errorCode, false));
    }
}
