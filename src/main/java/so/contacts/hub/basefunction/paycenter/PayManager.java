/*
 * Runs one payment through a channel's PayProcessor. startPay registers this manager as the static
 * controller and checks the channel environment. It then starts OrderTask, which posts the request
 * JSON to the processor's order URL off the main thread. On the main thread, onPayParams either
 * opens the merchant's own pay page for a url or hands the params to the processor, which answers
 * through onResult. A failure or a channel answer reaches report, which merges orderParams into
 * the result's extras, drops the controller and notifies the listener with the pay type.
 */
package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayCallback;
import com.lorlero.depend.payment.PayProcessor;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.payment.PaymentEnvironmentException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.ui.MerchantPayActivity;

/**
 * One payment: asks the pay server for the order's pay params through the channel's processor,
 * hands them to the channel, and reports the result to the listener.
 */
public class PayManager implements PayCallback {
    /**
     * Cleared in report only while it still points to this manager, so an older payment reporting
     * late does not clear a newer one.
     */
    private static PayManager controller;

    private final PayProcessor processor;
    /**
     * Holds the starting activity weakly, plus the current result and the callback holder, so a
     * closed screen is not kept alive during the server call.
     */
    private final PayRequest payRequest = new PayRequest();
    private PaymentRequest request;
    private PayConfig payConfig;
    /**
     * Filled from the request's order number, then from the server and channel params; every
     * reported result gets these entries in its extras.
     */
    private final Map<String, String> orderParams = new HashMap<String, String>();

    public PayManager(PayProcessor processor) {
        this.processor = processor;
    }

    /** The payment running now, for the screens a channel opens (merchant page, WeChat return). */
    public static PayManager getController() {
        return controller;
    }

    public void startPay(Activity activity, PaymentRequest request, PayResultListener listener, PayConfig config) {
        controller = this;
        this.request = request;
        this.payConfig = config;
        payRequest.activityRef = new WeakReference<Activity>(activity);
        payRequest.result = new PayResult();
        payRequest.callback = new PayCallbackHolder(this);
        payRequest.callback.setListener(listener);
        // Set before the environment check so even an environment failure reports the order
        // number.
        if (request.getOrderNo() != null) {
            orderParams.put("out_trade_no", request.getOrderNo());
        }
        try {
            // An environment failure reports code -3 at once and sends no server request.
            processor.checkEnvironment(activity);
        } catch (PaymentEnvironmentException e) {
            AppLogger.warn("PayManager", "pay environment: " + e.getMessage());
            fail(-3);
            return;
        }
        new OrderTask(this).execute();
    }

    /** Runs off the main thread: the pay server's answer for this order, as the channel's params. */
    Map<String, String> requestPayParams() throws Exception {
        // The processor turns the request JSON into its channel's body format.
        String body = processor.convertParam(request.toJson());
        String text = HttpClientFactory.getDefault().post(processor.getOrderUrl(), body);
        // A null reply becomes an empty string, whose parse throws; OrderTask catches that and the
        // payment fails with -1.
        JSONObject json = new JSONObject(text == null ? "" : text);
        // Any ret_code other than "0000" yields null, which onPayParams reports as failure -1.
        if (!"0000".equals(json.optString("ret_code"))) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        // The server's order number replaces the one taken from the request.
        if (data.has("order_no")) {
            orderParams.put("out_trade_no", data.getString("order_no"));
        }
        return processor.parseParams(data, orderParams);
    }

    void onPayParams(Map<String, String> params) {
        Activity activity = payRequest.activityRef.get();
        // Also fails when the starting activity is gone, since the channel needs it to start.
        if (params == null || activity == null) {
            fail(-1);
        } else if (params.containsKey("url")) {
            // The merchant takes the payment on its own pay page (MerchantPayActivity checks it after).
            orderParams.putAll(params);
            // Nothing is reported on this path; the merchant page gets the order number and url.
            activity.startActivity(new Intent(activity, MerchantPayActivity.class)
                    .putExtra("order_no", orderParams.get("out_trade_no")).putExtra("url", params.get("url")));
        } else {
            orderParams.putAll(params);
            processor.pay(activity, params, this);
        }
    }

    /**
     * Sets resultStatus -1 and the code on the result created in startPay, then reports it.
     */
    private void fail(int code) {
        PayResult result = payRequest.result;
        result.resultStatus = -1;
        result.resultCode = code;
        report(result);
    }

    /** The channel's answer (paid, waiting or refused): success tells the screens the pay reached it. */
    @Override
    public void onResult(PayResult result) {
        result.success = true;
        report(result);
    }

    private void report(PayResult result) {
        payRequest.result = result;
        payRequest.resultCode = result.resultCode;
        // Entries of orderParams overwrite any same-key extras the channel put in the result.
        result.extras.putAll(orderParams);
        if (controller == this) {
            controller = null;
        }
        payRequest.callback.notifyResult(getPayType(), result);
    }

    public int getPayType() { return processor.getType(); }
    public PayResult getPayResult() { return payRequest.result; }
    public void setPayResult(PayResult result) { payRequest.result = result; }
    public PaymentRequest getPayRequest() { return request; }
    public int getProductType() { return request.getProductType(); }
    /** 2: the order is locked once paid and the pay detail waits for it (async texts), else 0. */
    public int getPayMode() { return request.isPayLock() ? 2 : 0; }
    public PayConfig getPayConfig() { return payConfig; }
    /**
     * A PayOrder config is returned as is; any other config gets a new wrapper on each call, built
     * from the request's display extras.
     */
    public PayOrder getPayOrder() { return payConfig instanceof PayOrder ? (PayOrder) payConfig : new PayOrder(payConfig, request.getExtraParams()); }
    public Map<String, String> getOrderParams() { return orderParams; }
    public PayResultListener getPayCallback() { return payRequest.callback.listener; }

    static class OrderTask extends AsyncTask<Void, Void, Map<String, String>> {
        private final PayManager manager;

        OrderTask(PayManager manager) {
            this.manager = manager;
        }

        @Override
        protected Map<String, String> doInBackground(Void... v) {
            try {
                // Any exception, from the network or the JSON, is logged and becomes null, which
                // onPayParams turns into a failure.
                return manager.requestPayParams();
            } catch (Exception e) {
                AppLogger.warn("PayManager", "order request failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> params) {
            // Runs on the main thread, so onPayParams can start activities and the channel.
            manager.onPayParams(params);
        }
    }
}
