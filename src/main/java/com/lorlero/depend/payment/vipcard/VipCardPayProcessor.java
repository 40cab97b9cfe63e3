/*
 * Prepares and runs a type 2 payment. parseParams merges caller extras with the order response,
 * with JSON keys winning on a clash. pay makes no further request: it turns the pay_status entry
 * into the result status and calls back synchronously on the caller's thread.
 */
package com.lorlero.depend.payment.vipcard;

import android.app.Activity;
import android.text.TextUtils;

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
 * The server pays from the card when it takes the order; pay reports the status its answer gave
 * (0 paid, 2 confirming, -1 failed).
 */
public class VipCardPayProcessor implements PayProcessor {

    public static final String KEY_PAY_STATUS = "pay_status";

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getOrderUrl() {
        return PayApiUrls.VIP_CARD_PAY_URL;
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
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
            String key = keys.next();
            params.put(key, jsonObject.getString(key));
        }
        return params;
    }

    @Override
    public void checkEnvironment(Activity activity) throws PaymentEnvironmentException {
    }

    @Override
    public void pay(Activity activity, Map<String, String> params, PayCallback payCallback) {
        PayResult payResult = new PayResult();
        String status = params.get(KEY_PAY_STATUS);
        // Only a non-empty all-digit string is parsed: "0" gives 0 and "2" gives 2, while null,
        // "", "-1" or "ok" give -1. An all-digit value beyond int range makes parseInt throw.
        payResult.resultStatus = !TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status) ? Integer.parseInt(status) : -1;
        // Every param, pay_status included, is copied into the result extras.
        payResult.extras.putAll(params);
        payCallback.onResult(payResult);
    }
}
