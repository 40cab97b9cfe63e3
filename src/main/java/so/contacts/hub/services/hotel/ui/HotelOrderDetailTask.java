/*
 * Loads one hotel order's details. onPreExecute posts 8193, and doInBackground sends a
 * GetHotelOrderDetail request for activity.serialId. onPostExecute posts 8194, then either stores
 * the first returned order in activity.orderDetail and calls showOrderDetail, or posts 8195. The
 * detail screen's handler in this package answers 8195 with a no-data toast, so each failure path
 * ends in that message. orderDetail is assigned before showOrderDetail is called, so that method
 * can read it.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.bean.TC_OrderDetailBean;
import so.contacts.hub.services.hotel.bean.TC_Request_OrderDetail;
import so.contacts.hub.services.hotel.bean.TC_Response_OrderDetail;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class HotelOrderDetailTask extends AsyncTask<Void, Integer, TC_Response_OrderDetail> {
    final YellowPageHotelOrderDetailActivity activity;

    HotelOrderDetailTask(YellowPageHotelOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TC_Response_OrderDetail doInBackground(Void... params) {
        TC_Response_OrderDetail response;
        AppLogger.info("YellowPageHotelOrderDetailActivity", "doInBackground is come in.");
        TC_Request_OrderDetail request = new TC_Request_OrderDetail();
        request.setSerialIds(activity.serialId);
        request.setIsCtripOrderId(1);
        request.setIsReturnCash(1);

        String body = request.getBody();
        String api = HotelApiActions.buildHeader("GetHotelOrderDetail");
        String url = HotelApiConfig.SERVICE_URL;

        // The parsed reply, or null, is handed as it is to onPostExecute, which treats null as no
        // data.
        response = (TC_Response_OrderDetail) HotelApiClient.request(url, new XmlRequest(api, body).toXml(),
                TC_Response_OrderDetail.class);

        if (response != null) {
            return response;
        }

        return null;
    }

    @Override
    protected void onPostExecute(TC_Response_OrderDetail result) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end=" + System.currentTimeMillis());

        // The loading indicator is dismissed before any branch, so it closes on success and on
        // every failure path.
        activity.handler.sendEmptyMessage(8194);

        if (result == null) {
            AppLogger.info("YellowPageHotelOrderDetailActivity", "onPostExecute result is null.");
            activity.handler.sendEmptyMessage(8195);

        } else {
            List<TC_OrderDetailBean> orderList = result.getOrderList();
            // Only the first order is ever used, so at least one is required; an empty list is
            // handled like a null response.
            if (orderList == null || orderList.size() == 0) {
                AppLogger.info("YellowPageHotelOrderDetailActivity", "onPostExecute orderList is null or length is 0.");
                activity.handler.sendEmptyMessage(8195);

            } else {
                activity.orderDetail = orderList.get(0);
                // If the list's first element is null, the task also posts 8195 and never reaches
                // showOrderDetail.
                if (activity.orderDetail == null) {
                    AppLogger.info("YellowPageHotelOrderDetailActivity", "onPostExecute mOrderDetail is null.");
                    activity.handler.sendEmptyMessage(8195);

                } else {
                    activity.showOrderDetail();
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.handler.sendEmptyMessage(8193);
    }
}
