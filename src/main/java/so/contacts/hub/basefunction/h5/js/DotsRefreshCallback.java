/*
 * Receives the network response for the dot-info refresh and parses its data array into
 * SyncDataInfo objects with the shared Gson. It then hands the list to the bridge's
 * refreshDotsView.
 */
package so.contacts.hub.basefunction.h5.js;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class DotsRefreshCallback implements RequestListener {
    final DrataviaH5JSBridge bridge;

    DotsRefreshCallback(DrataviaH5JSBridge bridge) {
        this.bridge = bridge;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Errors are ignored, so refreshDotsView is not called and the dots stay as they were.
     */
    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onSuccess(String response) {
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                // Only a code of 0 leads to a refresh; an empty response or any other code is
                // dropped without a log.
                if(object.getInt("code") == 0) {
                    // The TypeToken subclass keeps the generic List<SyncDataInfo> type at runtime,
                    // so Gson builds SyncDataInfo elements rather than plain maps.
                    Type typdes = new DotsTypeToken(this).getType();
                    List list = (List)TaskRunner.GSON.fromJson(object.getString("data"), typdes);
                    this.bridge.refreshDotsView(list);
                    AppLogger.debug("PutaoH5JSBridge", "refresh dot success");
                }
            }
            catch(JSONException e) {
                // A missing or non-numeric code, or a missing data field, ends up here and skips
                // the refresh.
                e.printStackTrace();
            }
        }
    }
}
