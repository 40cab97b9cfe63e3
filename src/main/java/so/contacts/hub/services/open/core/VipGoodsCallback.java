/*
 * Loads the VIP recharge goods for the host's order screen from a JSON reply and shows the VIP
 * price. Empty replies and request errors leave the view untouched.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;

class VipGoodsCallback implements RequestListener {
        final CommonCreateOrder host;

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
                // Any return code other than "0000" leaves both the field and the view as they
                // were.
                if ("0000".equals(jsonobject.optString("ret_code"))) {
                    s = jsonobject.optString("data");
                    // If the code is "0000" but data is empty, the previous host.vipRechargeGoods,
                    // which may be null, is shown again.
                    if (!TextUtils.isEmpty(s)) {
                        host.vipRechargeGoods = TaskRunner.GSON.fromJson(s, VipRechargeGoodsVo.class);
                    }
                    host.getOrderView().showVipPrice(host.vipRechargeGoods);
                }
            } catch (Exception exception) {
                AppLogger.warn("CommonCreateOrder", (new StringBuilder()).append("catch exception by initGuide").append(exception).toString());
                // A parse failure clears the VIP price display by passing null, and the fromJson
                // assignment to host.vipRechargeGoods does not happen.
                host.getOrderView().showVipPrice((VipRechargeGoodsVo) null);
            }
        }

        VipGoodsCallback(CommonCreateOrder commoncreateorder) {
            host = commoncreateorder;
        }
}
