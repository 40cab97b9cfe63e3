/*
 * Receives the refund configuration reply for the apply-refund screen. With code "0" and non-empty
 * data, it parses the data into a GoodsRefundConfig stored on the activity and, if that config has
 * refund tips, shows them in amountView and reveals the options panel. Any other reply, a parse
 * failure or a request error leaves the screen as it was.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.GoodsRefundConfig;

class RefundConfigCallback implements RequestListener {
    final ApplyRefundActivity activity;

    RefundConfigCallback(ApplyRefundActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String response) {
        String code;
        String data;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // Missing code or data come back from optString as empty strings, so only code "0"
                // with non-empty data gets through.
                if (jsonObj != null && (code = jsonObj.optString("code")) != null && (data = jsonObj.optString("data")) != null && "0".equals(code) && !TextUtils.isEmpty(data) && data.length() != 0) {
                    // refundConfig changes only when parsing succeeds; a Gson failure is caught
                    // and logged below, keeping the earlier config.
                    this.activity.refundConfig = new Gson().fromJson(data, GoodsRefundConfig.class);
                    if (!TextUtils.isEmpty(this.activity.refundConfig.getRefundTips())) {
                        this.activity.amountView.setText(this.activity.refundConfig.getRefundTips());
                        this.activity.amountView.setVisibility(View.VISIBLE);
                        this.activity.optionsPanel.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                AppLogger.warn(ApplyRefundActivity.TAG, "catch Exception throw by getCarInformationFromServer.onSuccess! ", e);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
