/*
 * Parses a car-info reply from a JSON string and, when the return code is "0000", asks the host's
 * order view to display it; request errors are ignored and parse failures are only logged.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.CarInfoBean;

class CarInfoCallback implements RequestListener {
        final CommonCreateOrder host;

        CarInfoCallback(CommonCreateOrder commoncreateorder) {
            host = commoncreateorder;
        }

        @Override
        public void onError(int i) {
        }

        @Override
        public void onSuccess(String s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            try {
                JSONObject jsonobject = new JSONObject(s);
                String retCode = jsonobject.optString("ret_code");
                s = jsonobject.optString("data");
                // The car info is stored on the host before the return code is checked, so any
                // reply that parses replaces host.carInfo even when nothing is shown.
                host.carInfo = TaskRunner.GSON.fromJson(s, CarInfoBean.class);
                if ("0000".equals(retCode)) {
                    host.getOrderView().showCarInfo(host.carInfo, false);
                }
            } catch (Exception exception) {
                AppLogger.warn("CommonCreateOrder", "catch Exception throw by asynpost.onSuccess! ", exception);
            }
        }
    }
