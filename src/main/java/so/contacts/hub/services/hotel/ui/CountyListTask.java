/*
 * Fetches the county list for the activity's cityId from the hotel API off the main thread, then
 * on the main thread rebuilds the activity's parallel countyIds and countyNames lists.
 * doInBackground and onPostExecute only delegate to fetchCountyListInBackground and
 * showCountyList. Index 0 of both lists is a placeholder (id 0 and the first-filter label), so a
 * dropdown position maps straight to a county, and FilterSelectListener reads countyNames by that
 * position.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.hotel.bean.TC_CountyBean;
import so.contacts.hub.services.hotel.bean.TC_Request_CountyList;
import so.contacts.hub.services.hotel.bean.TC_Response_CountyList;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class CountyListTask extends AsyncTask<Void, Void, TC_Response_CountyList> {
    final YellowPageHotelListActivity activity;

    CountyListTask(YellowPageHotelListActivity activity) {
        this.activity = activity;
        // Nuwa hotfix: reference Hack so this class is not pre-verified
        Class<Hack> hack = Hack.class;
    }

    /**
     * Runs on the worker thread: reads cityId, wraps the request body with the
     * GetCountyListByCityId action header into an XmlRequest, and posts its XML to API_URL,
     * parsing the reply as TC_Response_CountyList.
     */
    protected TC_Response_CountyList fetchCountyListInBackground(Void... params) {
        TC_Request_CountyList countyListRequest = new TC_Request_CountyList();
        countyListRequest.setCityId(activity.cityId);

        String requestBody = countyListRequest.getBody();
        String action = HotelApiActions.buildHeader("GetCountyListByCityId");
        XmlRequest request = new XmlRequest(action, requestBody);

        Object responseObj = HotelApiClient.request(HotelApiConfig.API_URL,
                request.toXml(), TC_Response_CountyList.class);
        // A null from the client is passed on, and showCountyList then returns without touching
        // the lists.
        if (responseObj == null) {
            return null;
        }
        return (TC_Response_CountyList) responseObj;
    }

    protected void showCountyList(TC_Response_CountyList result) {
        super.onPostExecute(result);
        if (result == null)
            return;
        List<TC_CountyBean> dataList = result.getCountyList();
        AppLogger.debug("YellowPageHotelListActivity", "QueryCountyTask result countyList = "
                + dataList);
        // The lists are cleared only when at least one county came back, so an empty or failed
        // reply keeps the previous entries. Example: counties A (id 5) and B (id 9) give countyIds
        // [0, 5, 9] and countyNames [first label, A, B].
        if (dataList != null && dataList.size() > 0) {
            activity.countyIds.clear();
            activity.countyNames.clear();
            activity.countyNames.add(activity
                    .getString(R.string.result_filter_first_txt));
            activity.countyIds.add(0);
            for (TC_CountyBean cb : dataList) {
                activity.countyIds.add(cb.getId());
                activity.countyNames.add(cb.getName());
            }
            AppLogger.info(this.getClass().getSimpleName(),
                    "SpeedLog initdata2 end=" + System.currentTimeMillis());
        }
    }

    @Override
    protected TC_Response_CountyList doInBackground(Void... params) {
        return fetchCountyListInBackground(params);
    }

    @Override
    protected void onPostExecute(TC_Response_CountyList result) {
        showCountyList(result);
    }
}
