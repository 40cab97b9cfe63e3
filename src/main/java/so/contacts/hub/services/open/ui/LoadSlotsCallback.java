package so.contacts.hub.services.open.ui;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.DateSlot;

/**
 * The service times for the order's goods and address: code "0" with days shows them; anything
 * else shows the slots as unavailable, with the refresh button.
 */
class LoadSlotsCallback implements RequestListener {
    final ModifyOrderInfoActivity activity;

    LoadSlotsCallback(ModifyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            if ("0".equals(json.optString("code"))) {
                List<DateSlot> days = new Gson().fromJson(json.optString("data"), new SlotDayListType(this).getType());
                if (days != null && !days.isEmpty()) {
                    activity.timeSlots = days;
                    activity.refreshTimeSlots();
                    return;
                }
            }
        } catch (Exception e) {
            // an unreadable answer counts as no slots
        }
        activity.resetServiceTime(null);
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.resetServiceTime(null);
    }
}
