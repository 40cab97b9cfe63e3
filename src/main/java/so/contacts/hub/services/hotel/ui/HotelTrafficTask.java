/*
 * Loads traffic info entries for the hotel shown in YellowPageHotelInfoActivity and turns them
 * into activity.alternateText, one formatted sentence per entry separated by blank lines. The
 * request runs in doInBackground via fetchTrafficInfoInBackground, and showTrafficInfo runs in
 * onPostExecute on the main thread. The text is pushed into contentView only when the second tab
 * is selected at that moment; otherwise it is just stored on the activity.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.math.BigDecimal;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.hotel.bean.TC_Request_HotelInfo;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelTrafficInfo;
import so.contacts.hub.services.hotel.bean.TC_TrafficInfoBean;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class HotelTrafficTask extends AsyncTask<Void, Void, TC_Response_HotelTrafficInfo> {
    final YellowPageHotelInfoActivity activity;

    HotelTrafficTask(YellowPageHotelInfoActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    protected TC_Response_HotelTrafficInfo fetchTrafficInfoInBackground(Void... params) {
        // Without hotelInfo no request is made, and the null result makes showTrafficInfo return
        // early.
        if (activity.hotelInfo == null) {
            return null;
        }
        TC_Request_HotelInfo hotelInfoRequest = new TC_Request_HotelInfo();
        hotelInfoRequest.setHotelId(activity.hotelInfo.getHotelId());
        String requestBody = hotelInfoRequest.getBody();
        // The hotel id goes into the request body, which is wrapped with the GetHotelTrafficInfo
        // action header and posted as XML to API_URL.
        String action = HotelApiActions.buildHeader("GetHotelTrafficInfo");
        XmlRequest request = new XmlRequest(action, requestBody);

        Object obj = HotelApiClient.request(HotelApiConfig.API_URL, request.toXml(),
                TC_Response_HotelTrafficInfo.class);
        if (obj == null) {
            return null;
        }
        return (TC_Response_HotelTrafficInfo) obj;
    }

    protected void showTrafficInfo(TC_Response_HotelTrafficInfo result) {
        super.onPostExecute(result);
        if (result == null)
            return;
        List<TC_TrafficInfoBean> trafficInfoList = result.getTrafficInfoList();
        if (trafficInfoList != null && trafficInfoList.size() > 0) {
            // 动态展示位置介绍
            activity.alternateText = "";
            for (TC_TrafficInfoBean infoBean : trafficInfoList) {
                BigDecimal bigDecimalTD = new BigDecimal(infoBean.getDistance());
                // Distance is rounded half up to two decimals before being formatted; for example,
                // 2.346 becomes 2.35 and 1.004 becomes 1.00.
                float distance = bigDecimalTD.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                String trafficInfo = null;
                // Entries without an arrival way use the two-argument string (name, distance). The
                // others add the arrival way as a third argument.
                if (TextUtils.isEmpty(infoBean.getArrivalWay())) {
                    trafficInfo = activity.getResources().getString(
                            R.string.hotel_info_activity_traffic_no, infoBean.getLocationName(),
                            distance);
                } else {
                    trafficInfo = activity.getResources().getString(
                            R.string.hotel_info_activity_traffic_yes, infoBean.getLocationName(),
                            distance, infoBean.getArrivalWay());
                }
                activity.alternateText += trafficInfo + "\n\n";
            }

            if (activity.selectedTab == R.id.rl_tab_second) {
                activity.contentView.setText(activity.alternateText);
            }
            AppLogger.info(this.getClass().getSimpleName(),
                    "SpeedLog initdata end=" + System.currentTimeMillis());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TC_Response_HotelTrafficInfo doInBackground(Void... params) {
        return fetchTrafficInfoInBackground(params);
    }

    @Override
    protected void onPostExecute(TC_Response_HotelTrafficInfo result) {
        showTrafficInfo(result);
    }
}
