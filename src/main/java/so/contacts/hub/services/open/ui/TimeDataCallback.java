/*
 * Request listener for bookable time slots. It parses the JSON response and checks that "code" is
 * "0". Gson then turns the "data" array into a List of DateSlot, which goes to the activity's
 * availableTimeLayout together with the optional begin and end times. Any parse or processing
 * failure is caught and logged, leaving the layout as it was.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.DateSlot;

class TimeDataCallback implements RequestListener {

    final GoodsDetailActivity activity;
    /**
     * Holds the most recently parsed slot list. It stays null until a successful parse.
     */
    List<DateSlot> items = null;

    TimeDataCallback(GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog loadData end=" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // getString throws JSONException if "code" or "msg" is missing. The outer catch
                // handles this, so nothing is shown.
                String code = obj.getString("code");
                String msg = obj.getString("msg");
                // Optional. A missing time becomes an empty string passed to setData.
                String sbt = obj.optString("beginTime");
                String set = obj.optString("endTime");

                // Any other code skips the data entirely.
                if ("0".equals(code)) {
                    String data = obj.getString("data");
                    AppLogger.debug("GoodsDetailActivity", "tieme data" + data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            Gson gson = new Gson();
                            // TimeDataTypeToken supplies the generic List<DateSlot> type that Gson
                            // needs, since a plain class literal cannot carry the element type.
                            items = gson.fromJson(data, new TimeDataTypeToken(this).getType());
                            activity.availableTimeLayout.setData(items, sbt, set);
                        } catch (JsonSyntaxException e) {
                            AppLogger.warn("GoodsDetailActivity",
                                    "catch JsonSyntaxException throw by loadData! ", e);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches every Exception, including any thrown by setData itself.
                AppLogger.warn("GoodsDetailActivity",
                        "catch JSONException throw by loadData! ", e);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
