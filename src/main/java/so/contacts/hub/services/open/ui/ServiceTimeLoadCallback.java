/*
 * Handles the first load of service time slots. Every outcome dismisses the loading dialog, then
 * picks what to show. A network error shows text built from the error code. A parsed, non-empty
 * slot list is shown through refreshTimeView, and no slots shows a fail message. A code other than
 * 0 passes the server msg to showUnavailable. Bad JSON and an empty body each show a hint message.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import com.lorlero.depend.log.AppLogger;

class ServiceTimeLoadCallback implements RequestListener {
    final ServiceTimeActivity activity;

    ServiceTimeLoadCallback(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onError(int code) {
        this.activity.dismissLoadingDialog();
        this.activity.updateTimeText(ErrorMessages.getErrorMessage(code, false));
    }

    @Override
    public void onSuccess(String response) {
        // Logs a timestamp marking when the load ended.
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog loadData end=" + System.currentTimeMillis());
        this.activity.dismissLoadingDialog();
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String retCode = json.getString("code");
                // getString throws if msg is missing, so a reply without msg is treated as bad
                // JSON even when its code is 0.
                String msg = json.getString("msg");
                AppLogger.debug("ServiceTimeActivity", "ret_code == " + retCode + " msg == " + msg);
                if("0".equals(retCode)) {
                    String data = json.getString("data");
                    if(!TextUtils.isEmpty(data)) {
                        try {
                            this.activity.dateItems = (List) new Gson().fromJson(data, new ServiceTimeSlotListType(this).getType());
                        }
                        catch(JsonSyntaxException e) {
                            AppLogger.warn("ServiceTimeActivity", "catch JsonSyntaxException throw by loadData! ", e);
                        }
                    }

                    // A null or empty list shows the fail message; after a failed parse, though,
                    // an earlier non-empty list is refreshed instead.
                    if(this.activity.dateItems != null && this.activity.dateItems.size() != 0) {
                        this.activity.refreshTimeView();
                    }
                    else {
                        this.activity.showMessage(R.string.dratavia_service_time_fail);
                    }
                }
                else {
                    this.activity.showUnavailable(msg);
                }
            }
            catch(JSONException e) {
                AppLogger.warn("ServiceTimeActivity", "catch JSONException throw by loadData! ", e);
                this.activity.showMessage(R.string.dratavia_data_parse_exception_hint);
            }
        }
        else {
            this.activity.showMessage(R.string.dratavia_server_busy_hint);
        }

        return;
    }
}
