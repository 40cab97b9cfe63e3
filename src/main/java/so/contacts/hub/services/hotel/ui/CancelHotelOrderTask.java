/*
 * Cancels a hotel order off the main thread. onPreExecute posts 8193 to the activity's handler.
 * doInBackground builds a CancelOrder request from the activity's serialId, cancelReasonCode and
 * mobile and sends it as XML through HotelApiClient. onPostExecute posts 8194, shows a success or
 * failure toast and closes the activity. The handler classes in this package treat 8193 as showing
 * the loading dialog and 8194 as dismissing it. The three activity fields are read on the
 * background thread, so they must be set before execute is called.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.bean.TC_Request_CancelOrder;
import so.contacts.hub.services.hotel.bean.TC_Response_CancelOrder;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class CancelHotelOrderTask extends AsyncTask<Void, Void, TC_Response_CancelOrder> {
    final YellowPageHotelOrderDetailActivity activity;

    CancelHotelOrderTask(YellowPageHotelOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the parsed response, or null when HotelApiClient gives null; the null check below
     * returns the same value either way.
     */
    protected TC_Response_CancelOrder doInBackground(Void aparams[]) {
        TC_Response_CancelOrder response;
        TC_Request_CancelOrder request = new TC_Request_CancelOrder();
        request.setSerialId(activity.serialId);
        request.setCancelReasonCode(activity.cancelReasonCode);
        request.setMobile(activity.mobile);
        String body = request.getBody();
        String api = HotelApiActions.buildHeader("CancelOrder");
        String url = HotelApiConfig.SERVICE_URL;

        response = (TC_Response_CancelOrder) HotelApiClient.request(url, new XmlRequest(api, body).toXml(),
                TC_Response_CancelOrder.class);
        if (null != response) {
            return response;
        }
        return null;
    }

    protected void onPostExecute(TC_Response_CancelOrder result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(8194);
        // Success needs three things: a non-null result, response type "0" and a non-empty serial
        // id. Anything else, including a null result, shows the failure toast.
        if (result != null && "0".equals(result.getRspType()) && !TextUtils.isEmpty(result.getSerialId())) {
            ToastUtil.showToast(activity, R.string.yp_hotel_cancel_order_succeed, false);
        } else {
            ToastUtil.showToast(activity, R.string.yp_hotel_cancel_order_failed, false);
        }
        // The activity is finished on both branches, so the detail screen closes whether or not
        // the cancel succeeded.
        activity.finish();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.handler.sendEmptyMessage(8193);
    }
}
