/*
 * Loads the create-order configuration and replaces activity.orderConfig when the reply's "code"
 * is "0" and "data" is non-empty. Whatever the outcome, showLoadingInitView then runs with the
 * timestamp captured at construction, so the screen moves on even when the config is unchanged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CreateOrderConfig;

class ConfigLoadCallback implements RequestListener {

    final GoodsCreateOrderActivity2 activity;
    /**
     * Passed unchanged to showLoadingInitView on both success and error.
     */
    final long timestamp;

    ConfigLoadCallback(GoodsCreateOrderActivity2 activity,long timestamp){
        this.activity = activity;
        this.timestamp = timestamp;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onSuccess(String arg0) {

        if (!TextUtils.isEmpty(arg0)) {
            try {
                JSONObject object = new JSONObject(arg0);
                String code = object.optString("code");
                String data = object.optString("data");
                if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                    // A new Gson instance is built here, while the other callbacks use the shared
                    // TaskRunner.gson.
                    Gson gson = new Gson();
                    activity.orderConfig = gson.fromJson(data, CreateOrderConfig.class);
                }
            } catch (Exception e) {
                AppLogger.warn("GoodsCreateOrderActivity","catch Exception throw by requestConfig.onSuccess! ",e);
            }
        }

        activity.showLoadingInitView(timestamp);

    }
    @Override
    public void onError(int arg0) {
        activity.showLoadingInitView(timestamp);
    }
}
