/*
 * Fetches the hotel's image list in the background and hands full image URLs to the detail
 * activity's pager adapter. The request asks for page 1 with a page size of 100, wrapped with a
 * "GetHotelImageList" header. Unlike HotelDetailInfoTask, it posts no loading messages, so it runs
 * without the dialog.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.hotel.bean.TC_HotelImageBean;
import so.contacts.hub.services.hotel.bean.TC_Request_HotelImages;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelImages;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;

class HotelImagesTask extends AsyncTask<Void, Void, TC_Response_HotelImages> {
    final YellowPageHotelDetailActivity activity;

    private HotelImagesTask(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    // The handler argument is not used.
    HotelImagesTask(YellowPageHotelDetailActivity activity, HotelDetailHandler handler) {
        this(activity);
    }

    @Override
    protected TC_Response_HotelImages doInBackground(Void... voids) {
        TC_Request_HotelImages req = new TC_Request_HotelImages();
        req.setHotelId(activity.hotelId);
        req.setPage(1);
        req.setPageSize(100);
        String xml = req.getBody();
        String action = HotelApiActions.buildHeader("GetHotelImageList");
        TC_Response_HotelImages response = (TC_Response_HotelImages) HotelApiClient.request(
                HotelApiConfig.API_URL, new XmlRequest(action, xml).toXml(),
                TC_Response_HotelImages.class);
        return response == null ? null : response;
    }

    @Override
    protected void onPostExecute(TC_Response_HotelImages result) {
        super.onPostExecute(result);
        // A null reply changes nothing and shows no message.
        if (result != null) {
            List<TC_HotelImageBean> imageBeans = result.getHotelImageList();
            String imageBaseUrl = result.getImageBaseUrl();
            List<String> imageUrls = new ArrayList<String>();
            if (imageBeans != null && imageBeans.size() > 0) {
                for (TC_HotelImageBean imageBean : imageBeans) {
                    // Each URL is the base URL joined to the relative path, with "240x180"
                    // replaced by "400x300" anywhere in the string; a path ending "_240x180.jpg"
                    // becomes one ending "_400x300.jpg".
                    imageUrls.add((imageBaseUrl + imageBean.getImageUrl()).replace("240x180",
                            "400x300"));
                }
            }
            // An empty result keeps whatever URLs the adapter already had. When URLs do arrive,
            // the counter text is rewritten with the current pageIndex and the new count.
            if (activity.imagePagerAdapter != null && imageUrls.size() > 0) {
                activity.imagePagerAdapter.setImageUrls(imageUrls);
                activity.pageIndexText.setText(activity.getResources().getString(
                        R.string.hotel_page_index_text,
                        activity.pageIndex, activity.imagePagerAdapter.getCount()));
            }
            AppLogger.info(this.getClass().getSimpleName(),
                    "SpeedLog initdata2 end=" + System.currentTimeMillis());
        }
    }
}
