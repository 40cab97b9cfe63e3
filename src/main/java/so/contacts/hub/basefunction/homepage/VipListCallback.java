/*
 * Handles the recharge goods reply for VipCenterFragment. A reply with ret_code 0000 and a
 * non-empty data field replaces goodsList with the parsed VipGoods, and any other reply leaves the
 * list untouched. On both success and error, the loading dialog is dismissed and refreshGoodsView
 * redraws the list.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.VIP.bean.VipGoods;

class VipListCallback implements RequestListener {
        final VipCenterFragment fragment;

        VipListCallback(VipCenterFragment vipCenterFragment) {
            this.fragment = vipCenterFragment;
            Class<Hack> hackClass = Hack.class;
        }
        @Override
        public void onError(int errorCode) {
            fragment.dismissDialog();
            fragment.refreshGoodsView();
        }

        @Override
        public void onSuccess(String result) {
            // A reply that arrives after the activity has gone is dropped before any dialog or
            // view work.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            fragment.dismissDialog();
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsObject = new JSONObject(result);
                    String code = jsObject.optString("ret_code");
                    if ("0000".equals(code) && jsObject.has("data")) {
                        String dataStr = jsObject.optString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            List<VipGoods> goodsList = (List<VipGoods>)new Gson().fromJson(dataStr, new VipListTypeToken(this).getType());
                            // Clearing before adding means a reply that parses to a null or empty
                            // list leaves goodsList empty, which refreshGoodsView reports as
                            // goods_list_empty.
                            fragment.goodsList.clear();
                            if (goodsList != null && !goodsList.isEmpty()) {
                                fragment.goodsList.addAll(goodsList);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing happens before the clear, so a Gson failure keeps the previous goods in
                // place.
                AppLogger.warn("VipListCallback", "catch Exception throw by onSuccess", e);
            }
            fragment.refreshGoodsView();
        }
    }
