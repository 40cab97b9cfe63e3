/*
 * Performs payments of one type: it supplies the order URL, converts and parses order parameters
 * into a string map, reports an unusable device through PaymentEnvironmentException, then pays and
 * delivers the result to a PayCallback.
 */
package com.lorlero.depend.payment;

import android.app.Activity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PayProcessor {
    public int getType();

    public String getOrderUrl();

    public String convertParam(String paramJsonString);

    public Map<String, String> parseParams(JSONObject jsonObject, Map<String, String> extras) throws JSONException;

    public void checkEnvironment(Activity activity) throws PaymentEnvironmentException;

    public void pay(Activity activity, Map<String, String> params, PayCallback payCallback);
}
