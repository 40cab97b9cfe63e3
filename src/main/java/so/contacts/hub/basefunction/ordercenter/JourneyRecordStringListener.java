/*
 * Handles the schedule record reply for ServiceScheduleRecordActivity, closing the loading dialog
 * in both outcomes. A reply that arrives always goes to showRecords, with the parsed list or null;
 * a request error puts its message in the empty view instead.
 */
package so.contacts.hub.basefunction.ordercenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.ordercenter.bean.JourneyBean;

/** The schedule records of the answer (none when it fails), or the error message. */
class JourneyRecordStringListener implements RequestListener {
    final ServiceScheduleRecordActivity activity;

    JourneyRecordStringListener(ServiceScheduleRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        List<JourneyBean> list = null;
        try {
            JSONObject json = new JSONObject(response);
            // The list is read only when ret_code is 0000 and a data key exists; otherwise it
            // stays null.
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                list = TaskRunner.GSON.fromJson(json.optString("data"), new TypeToken<List<JourneyBean>>() {}.getType());
            }
        } catch (Exception e) {
        }
        // Bad JSON also leaves list null, so showRecords gets null alike for a refused, empty or
        // unreadable reply.
        activity.showRecords(list);
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.showEmptyMessage(ErrorMessages.getErrorMessage(errorCode, false));
    }
}
