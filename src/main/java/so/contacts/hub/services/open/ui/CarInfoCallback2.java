/*
 * Parses the car-info reply into activity.carInfo and shows it only when "ret_code" is "0000".
 * onError does nothing, and parse failures are only logged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CarInfoBean;

class CarInfoCallback2 implements RequestListener {

    final GoodsCreateOrderActivity2 activity;

    CarInfoCallback2(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onSuccess(String arg0) {

        if (TextUtils.isEmpty(arg0)) {
            return;
        }
        try {
            JSONObject jobj = new JSONObject(arg0);
            String ret_code = jobj.optString("ret_code");
            String msg = jobj.optString("msg");
            String carInfoStr = jobj.optString("data");
            // carInfo is set before the code is checked, so any parsed "data" replaces the field
            // even when the view is not refreshed.
            activity.carInfo = TaskRunner.gson.fromJson(carInfoStr, CarInfoBean.class);
            if ("0000".equals(ret_code)) {
                activity.showCarInfoView(activity.carInfo, false);
            }
        } catch (Exception e) {
            AppLogger.warn("GoodsCreateOrderActivity", "catch Exception throw by asynpost.onSuccess! ", e);
        }
    }
    @Override
    public void onError(int arg0) {
    }
}
