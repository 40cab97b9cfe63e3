package so.contacts.hub.services.open.ui;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;

/**
 * Service订单RequestListener回调
 *
 */
class GoodsPaymentOrderCallback implements RequestListener {

    final GoodsPaymentActivity activity;
    
    GoodsPaymentOrderCallback(GoodsPaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(int status) {
        // Any request error shows the busy message in the notice panel.
        activity.showNotice(activity.getString(R.string.dialog_msg_request_busy));
    }
    
    @Override
    public void onSuccess(String object) {
        try {
            JSONObject body = new JSONObject(object);
            String code = body.getString("ret_code");
            // Only 0000 fills serviceOrder. 12108 shows the service-full message
            // and returns before the null check below.
            if ("0000".equals(code)) {
                String json = body.getString("data");
                activity.serviceOrder = TaskRunner.gson.fromJson(json, ServiceOrderDTO.class);
            } else if ("12108".equals(code)) {
                activity.showNotice(activity.getString(R.string.gs_open_service_full));
                return;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body is only logged; the null check below then decides the outcome.
            AppLogger.warn("GoodsPaymentActivity", "json exception.");
        }
        
        // If serviceOrder is still null here, including after an unrecognised code, the notice panel
        // shows the busy message. Otherwise the order is bound before its info is shown.
        if (null == activity.serviceOrder) {
            activity.showNotice(activity.getString(R.string.dialog_msg_request_busy));
        } else {
            activity.bindServiceOrder();
            activity.hideLoading();
        }
    }
}
