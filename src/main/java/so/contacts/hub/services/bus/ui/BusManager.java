/*
 * Runs a bus line query against the server and passes the outcome to the activity's showLines: a
 * sorted list on success, null on any failure. The class is its own request listener, so each
 * query's result comes back through onSuccess or onError.
 */
package so.contacts.hub.services.bus.ui;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/** Asks the server for the bus lines of a city by line or stop name and hands them on in order. */
class BusManager implements RequestListener {
    final YellowPageBusQActivity activity;

    BusManager(YellowPageBusQActivity activity) {
        this.activity = activity;
    }

    void query(String city, String keyword) {
        // City and keyword are URI-encoded, so spaces or non-ASCII names stay valid in the query
        // string.
        HttpClientFactory.getDefault().getAsync(TaskRunner.SERVER_URL + "/bus/lines",
                "city=" + Uri.encode(city) + "&keyword=" + Uri.encode(keyword), this);
    }

    @Override
    public void onSuccess(String response) {
        List<BusItem> items = null;
        try {
            JSONObject o = new JSONObject(response);
            // Only ret_code 0000 yields a list. Any other code, bad JSON or a missing data array
            // gives null, which the activity shows as a network error.
            if ("0000".equals(o.optString("ret_code"))) {
                items = TaskRunner.GSON.fromJson(o.getJSONArray("data").toString(), new TypeToken<List<BusItem>>() {
                }.getType());
                Collections.sort(items, new ItemComparator(this));
            }
        } catch (Exception e) {
            items = null;
        }
        activity.showLines(items);
    }

    @Override
    public void onError(int errorCode) {
        activity.showLines(null);
    }
}
