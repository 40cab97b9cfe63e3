/*
 * Handles the reply to a retried load of the service time list. The loading dialog is dismissed
 * first, then the data field is parsed with Gson into the activity's dateItems. A non-empty list
 * refreshes the time view, hides the retry layout and sets isRetryTime, which is later returned
 * along with the chosen time. Errors, empty lists and every exception show the same parse-failure
 * toast.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;

class RetryTimeCallback implements RequestListener {
    final ServiceTimeActivity activity;

    RetryTimeCallback(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onError(int code) {
        ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            // The code field is not checked here. A missing data key throws JSONException and ends
            // in the toast.
            this.activity.dateItems = (List) new Gson().fromJson(json.getString("data"), new StaffSlotListType(this).getType());
            if(CommonUtils.isListEmpty(this.activity.dateItems)) {
                ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
            }
            else {
                this.activity.refreshTimeView();
                this.activity.findViewById(R.id.dratavia_quick_order_time_retry_layout).setVisibility(View.GONE);
                this.activity.isRetryTime = true;
            }
        }
        catch(Exception e) {
            ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
        }

        return;
    }
}
