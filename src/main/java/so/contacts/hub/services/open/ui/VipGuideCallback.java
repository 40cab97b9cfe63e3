/*
 * Request listener for the VIP guide. On ret_code "0000" it parses "data" into a
 * VipRechargeGoodsVo and stores it on the activity. It then updates the promotion text and makes
 * packageGuideView open the VIP home screen. Whatever the outcome, it calls loadVipRecharge
 * afterwards, so the recharge load always follows this request.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;

class VipGuideCallback implements RequestListener {

    final GoodsDetailActivity activity;

    /**
     * Instantiates a new vip guide callback.
     */
    VipGuideCallback(final GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject obj = new JSONObject(response);
                final String ret_code = obj.optString("ret_code");
                // Any other code, or an empty data field, leaves vipRechargeGoods unchanged and
                // the guide view without a click handler.
                if ("0000".equals(ret_code)) {
                    final String data = obj.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // Parsed with the shared TaskRunner.GSON instance. The result is checked
                        // for null before use.
                        activity.vipRechargeGoods = TaskRunner.GSON.fromJson(data, VipRechargeGoodsVo.class);
                        if (activity.vipRechargeGoods != null) {
                            activity.updatePromotionText();
                            activity.packageGuideView
                                    .setOnClickListener(new VipGuideClickListener(this));
                        }
                    }
                }
            } catch (final Exception e) {
                AppLogger.warn("GoodsDetailActivity", "catch exception by initGuide" + e);
            }
        }
        // Outside the try, so it runs even after an empty response or a caught exception.
        activity.loadVipRecharge();
    }

    @Override
    public void onError(final int errorCode) {
        // Errors also continue to the recharge load, so that step is never skipped.
        activity.loadVipRecharge();
    }
}
