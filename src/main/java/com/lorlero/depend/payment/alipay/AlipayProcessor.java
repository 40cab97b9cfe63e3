/*
 * Prepares and runs a type 1 payment. parseParams merges caller extras with the order response.
 * pay hands the pay_string entry to the Alipay SDK's PayTask on a new background thread, because
 * that call blocks until the payment ends. The parsed result gains the request params and reaches
 * the callback through a main-looper Handler, so the callback runs on the main thread.
 */
package com.lorlero.depend.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorlero.depend.payment.PayApiUrls;
import com.lorlero.depend.payment.PayCallback;
import com.lorlero.depend.payment.PayProcessor;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.PaymentEnvironmentException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands the order string from the server to the Alipay SDK off the main thread and reports the
 * parsed result on the main thread.
 */
public class AlipayProcessor implements PayProcessor {

    public static final String KEY_PAY_STRING = "pay_string";

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getOrderUrl() {
        return PayApiUrls.ALIPAY_ORDER_URL;
    }

    @Override
    public String convertParam(String paramJsonString) {
        return paramJsonString;
    }

    @Override
    public Map<String, String> parseParams(JSONObject jsonObject, Map<String, String> extras) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        if (extras != null) {
            params.putAll(extras);
        }
        // JSON keys overwrite extras of the same name: extras {a:1} and response {a:2,
        // pay_string:s} give {a:2, pay_string:s}.
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
            String key = keys.next();
            params.put(key, jsonObject.getString(key));
        }
        return params;
    }

    @Override
    public void checkEnvironment(Activity activity) throws PaymentEnvironmentException {
        // 支付宝SDK无需客户端, 没有安装时走网页支付
    }

    @Override
    public void pay(final Activity activity, final Map<String, String> params, final PayCallback payCallback) {
        // Created on the calling thread but bound to the main looper, so the post below lands on
        // the main thread whatever thread pay was called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                String result = new com.alipay.sdk.app.PayTask(activity).pay(params.get(KEY_PAY_STRING));
                final PayResult payResult = AlipayResultParser.parseResult(result);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // putIfAbsent keeps anything the parser already put in extras; request params
                    // only fill the gaps.
                    payResult.extras.putIfAbsent(param.getKey(), param.getValue());
                }
                handler.post(new Runnable() {
                    public void run() {
                        payCallback.onResult(payResult);
                    }
                });
            }
        }).start();
    }
}
