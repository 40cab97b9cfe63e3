/*
 * Wraps an optional PayProcessor. Conversion, parsing, environment checks and payment go to the
 * delegate when one is set, while the type is always 0 and the order URL is always WX_ORDER_URL.
 * Without a delegate, conversion returns its input unchanged, parsing returns null and the
 * environment check passes. pay then reports status -1 and code -1 to the callback immediately.
 */
package com.lorlero.depend.payment.channel;

import android.app.Activity;

import com.lorlero.depend.payment.PayApiUrls;
import com.lorlero.depend.payment.PayCallback;
import com.lorlero.depend.payment.PayProcessor;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.PaymentEnvironmentException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayProcessorWrapper implements PayProcessor {
    /**
     * May be null; every method that forwards to it checks for null first.
     */
    private PayProcessor delegate;

    public PayProcessorWrapper(PayProcessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getOrderUrl() {
        return PayApiUrls.WX_ORDER_URL;
    }

    @Override
    public String convertParam(String paramJsonString) {
        if (delegate != null) {
            return delegate.convertParam(paramJsonString);
        }
        return paramJsonString;
    }

    @Override
    public Map<String, String> parseParams(JSONObject jsonObject, Map<String, String> extras) throws JSONException {
        if (delegate != null) {
            return delegate.parseParams(jsonObject, extras);
        }
        return null;
    }

    @Override
    public void checkEnvironment(Activity activity) throws PaymentEnvironmentException {
        if (delegate != null) {
            delegate.checkEnvironment(activity);
        }
    }

    @Override
    public void pay(Activity activity, Map<String, String> params, PayCallback payCallback) {
        if (delegate != null) {
            delegate.pay(activity, params, payCallback);
        } else {
            // Built and delivered synchronously on the calling thread, so payCallback must not be
            // null here.
            PayResult payResult = new PayResult();
            payResult.resultStatus = -1;
            payResult.resultCode = -1;
            payCallback.onResult(payResult);
        }
    }
}
