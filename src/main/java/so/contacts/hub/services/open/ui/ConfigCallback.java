package so.contacts.hub.services.open.ui;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * The app's config answer for the note page: its staff_note holds a suggested note per service
 * category; the second category's wins over the first's.
 */
class ConfigCallback implements RequestListener {
    final ForStaffInfoActivity activity;

    ConfigCallback(ForStaffInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject notes = new JSONObject(response).optJSONObject("staff_note");
            if (notes == null) {
                return;
            }
            String note = notes.optString(String.valueOf(activity.secondCategoryId), null);
            if (note == null) {
                note = notes.optString(String.valueOf(activity.categoryId), null);
            }
            if (note != null) {
                activity.handler.obtainMessage(2, note).sendToTarget();
            }
        } catch (Exception e) {
            // an unreadable answer leaves the suggestion hidden
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
