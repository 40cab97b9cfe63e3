/*
 * Loads the hotel's detail record in the background and copies its fields onto the detail
 * activity. onPreExecute and onPostExecute post 8198 and 8199 to the activity's handler only when
 * showLoading is set, so the loading dialog is shown and hidden as a pair. The request is an XML
 * body carrying the hotel id, wrapped with a "GetHotelDetail" header and sent to the hotel API
 * URL. The reply is parsed into TC_Response_HotelInfo.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TC_Request_HotelInfo;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelInfo;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class HotelDetailInfoTask extends AsyncTask<Void, Void, TC_Response_HotelInfo> {
    final YellowPageHotelDetailActivity activity;

    private HotelDetailInfoTask(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    // The handler argument is not used.
    HotelDetailInfoTask(YellowPageHotelDetailActivity activity, HotelDetailHandler handler) {
        this(activity);
    }

    @Override
    protected TC_Response_HotelInfo doInBackground(Void... params) {
        TC_Request_HotelInfo req = new TC_Request_HotelInfo();
        req.setHotelId(activity.hotelId);
        String xml = req.getBody();
        String action = HotelApiActions.buildHeader("GetHotelDetail");
        TC_Response_HotelInfo response = (TC_Response_HotelInfo) HotelApiClient.request(
                HotelApiConfig.API_URL, new XmlRequest(action, xml).toXml(),
                TC_Response_HotelInfo.class);
        return response == null ? null : response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.showLoading) {
            activity.handler.sendEmptyMessage(8198);
        }
    }

    @Override
    protected void onPostExecute(TC_Response_HotelInfo result) {
        super.onPostExecute(result);
        if (activity.showLoading) {
            activity.handler.sendEmptyMessage(8199);
        }
        // A missing reply and a reply without hotel info both end with the same no-data toast and
        // leave the activity's hotel fields untouched.
        if (result == null) {// error
            ToastUtil.showToast(activity, R.string.dratavia_hoteldetail_no_data_hint, false);
            return;
        }

        activity.hotelInfo = result.getHotelInfo();
        if (activity.hotelInfo == null) {// error
            ToastUtil.showToast(activity, R.string.dratavia_hoteldetail_no_data_hint, false);
            return;
        }

        // These values stay on the activity for later use; for example, the order intents built by
        // the room policy callback read hotelName and hotelAddress from here.
        activity.hotelImg = activity.hotelInfo.getImg();
        activity.hotelName = activity.hotelInfo.getHotelName();
        activity.hotelAddress = activity.hotelInfo.getAddress();
        activity.markNum = activity.hotelInfo.getMarkNum();
        activity.starRatedName = activity.hotelInfo.getStarRatedName();

        activity.fillHotelInfo(true);
        AppLogger.info(this.getClass().getSimpleName(),
                "SpeedLog initdata1 end=" + System.currentTimeMillis());
    }
}
