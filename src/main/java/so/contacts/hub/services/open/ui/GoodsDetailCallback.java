/*
 * Parses the goods detail answer and posts its tags as a list of strings to the activity's handler
 * as message 1, so they are shown on the handler's thread.
 */
package so.contacts.hub.services.open.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.net.listener.RequestListener;

/** The goods' info for the note page: on "0000" its note tags go to the page. */
class GoodsDetailCallback implements RequestListener {
    final ForStaffInfoActivity activity;

    GoodsDetailCallback(ForStaffInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // A missing data object also ends here without a message.
            if (!"0000".equals(json.optString("ret_code")) || data == null) {
                return;
            }
            JSONArray tags = data.optJSONArray("tags");
            List<String> list = new ArrayList<String>();
            // A missing tags array still posts an empty list, which the page receives as message
            // 1.
            for (int i = 0; tags != null && i < tags.length(); i++) {
                list.add(tags.getString(i));
            }
            activity.handler.obtainMessage(1, list).sendToTarget();
        } catch (Exception e) {
            // an unreadable answer leaves the tags hidden
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
