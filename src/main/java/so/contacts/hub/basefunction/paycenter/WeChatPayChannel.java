/*
 * Adapts WeChat's SDK to the pay channel and processor contracts. getPayOptions and
 * checkEnvironment both test whether WeChat is installed, parseParams merges the server's order
 * JSON over the caller's extras, and pay builds a PayReq from the merged params. A new API handle
 * is created and registered with PayConfig.appId for each check and each pay, so nothing from
 * WeChat is kept between calls. Only a request that WeChat refuses is reported back through the
 * callback here.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.content.Context;

import com.lorlero.depend.payment.PayApiUrls;
import com.lorlero.depend.payment.PayCallback;
import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayOptions;
import com.lorlero.depend.payment.PayProcessor;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.PaymentEnvironmentException;
import com.lorlero.depend.payment.config.PayConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.exception.WeChartNoFoundException;

/**
 * The delegate of depend's WxPayChannel (id 0): hands the server's prepay id to WeChat, whose
 * answer comes back through WXPayEntryActivity. Without WeChat the row says so and a payment
 * stops with WeChartNoFoundException.
 */
public class WeChatPayChannel implements PayChannel, PayProcessor {

    /**
     * Creates a WeChat API handle for the given context and registers the app id on it; the three
     * methods below that need one each call this anew instead of keeping a handle.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayConfig.appId);
        api.registerApp(PayConfig.appId);
        return api;
    }

    @Override public int getChannelId() { return 0; }
    @Override public String getName() { return null; }
    @Override public boolean isSupportRefund() { return false; }
    @Override public PayProcessor getProcessor() { return this; }
    @Override public int getFailedHintRes() { return 0; }
    @Override public int getRefundTipsRes() { return 0; }
    @Override public String getRefundHint() { return null; }
    @Override public int getIconId() { return 0; }
    @Override public boolean isEnabled() { return true; }

    @Override
    public PayOptions getPayOptions(Context context) {
        PayOptions options = new PayOptions();
        // A missing WeChat does not disable the row, since isEnabled stays true: it only fills
        // options.message, and the payment itself is stopped by checkEnvironment.
        if (!PayConfig.isWXAppInstalled(context, api(context))) {
            options.message = context.getString(R.string.pay_wx_no_install);
        }
        return options;
    }

    @Override public int getType() { return 0; }
    @Override public String getOrderUrl() { return PayApiUrls.WX_ORDER_URL; }
    @Override public String convertParam(String paramJsonString) { return paramJsonString; }

    @Override
    public Map<String, String> parseParams(JSONObject jsonObject, Map<String, String> extras) throws JSONException {
        // Starts from a copy of extras so the caller's map is not written to; a JSON key that is
        // also in extras replaces its value, and each value is read with getString, which gives
        // non-string values as text.
        Map<String, String> params = new HashMap<String, String>(extras);
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
            String key = keys.next();
            params.put(key, jsonObject.getString(key));
        }
        return params;
    }

    @Override
    public void checkEnvironment(Activity activity) throws PaymentEnvironmentException {
        if (!PayConfig.isWXAppInstalled(activity, api(activity))) {
            throw new WeChartNoFoundException();
        }
    }

    @Override
    public void pay(Activity activity, Map<String, String> params, PayCallback payCallback) {
        // Only the app id and the merged params' prepay_id go into the request; without a
        // prepay_id the field stays null.
        PayReq req = new PayReq();
        req.appId = PayConfig.appId;
        req.prepayId = params.get("prepay_id");
        // False means WeChat did not take the request, so the callback is answered at once with -1
        // as both status and code; on true this method returns without calling payCallback.
        if (!api(activity).sendReq(req)) {
            PayResult result = new PayResult();
            result.resultStatus = -1;
            result.resultCode = -1;
            payCallback.onResult(result);
        }
    }
}
