/*
 * Ends a use-record load. On both paths it dismisses the loading dialog and clears the activity's
 * loading flag, then it shows either the parsed records or an error message on the empty page.
 */
package so.contacts.hub.services.putaocard;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.putaocard.bean.PtCardServiceLogData;

/** The card's service records, or the error page. */
class RecordRequestCallback implements RequestListener {
    final DrataviaCardUseRecordActivity activity;

    RecordRequestCallback(DrataviaCardUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        // loading is cleared before parsing, so the flag never stays set after a reply, whatever
        // the reply holds.
        activity.loading = false;
        PtCardServiceLogData data = null;
        String msg = null;
        try {
            JSONObject json = new JSONObject(response);
            // msg is read before the code check, so the server's text for a refusal reaches the
            // empty page.
            msg = json.optString("msg");
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                data = TaskRunner.GSON.fromJson(json.optString("data"), PtCardServiceLogData.class);
            }
        } catch (Exception e) {
        }
        if (data == null) {
            // A missing or empty msg falls back to the generic message for code -1.
            activity.showEmptyMessage(msg == null || msg.length() == 0 ? ErrorMessages.getErrorMessage(-1, false) : msg);
        } else {
            activity.showCardLogs(data);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.loading = false;
        activity.showEmptyMessage(ErrorMessages.getErrorMessage(errorCode, false));
    }
}
