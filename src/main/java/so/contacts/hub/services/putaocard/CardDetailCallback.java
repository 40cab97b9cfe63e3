/*
 * Both outcomes close the loading dialog and clear the loading flag. A reply counts only with
 * ret_code "0000" and a data field that parses into a card; anything else goes to showLoadFailure.
 * A network error passes the no-network title as the second argument.
 */
package so.contacts.hub.services.putaocard;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.putaocard.bean.DrataviaCardDetailBean;

/** The saved card's detail: shown, or the failure state. */
class CardDetailCallback implements RequestListener {
    final DrataviaCardDetailActivity activity;

    CardDetailCallback(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        activity.loading = false;
        DrataviaCardDetailBean card = null;
        String msg = null;
        // Parse errors are swallowed and leave card null, so they fall into the failure branch
        // below.
        try {
            JSONObject json = new JSONObject(response);
            msg = json.optString("msg");
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                card = TaskRunner.GSON.fromJson(json.optString("data"), DrataviaCardDetailBean.class);
            }
        } catch (Exception e) {
        }
        if (card == null) {
            // When msg is null or empty, the generic message for code -1 is used, and the same
            // text is passed as both arguments.
            String info = msg == null || msg.length() == 0 ? ErrorMessages.getErrorMessage(-1, false) : msg;
            activity.showLoadFailure(info, info);
            return;
        }
        // cardInfo is stored before it is shown, and the activation reply later updates the status
        // on this object.
        activity.cardInfo = card;
        activity.showCard(card);
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.loading = false;
        String info = ErrorMessages.getErrorMessage(errorCode, false);
        activity.showLoadFailure(info, activity.getString(R.string.dialog_failed_nonetwork_title));
    }
}
