/*
 * Loads the available service time slots for the activity's category, cp and tag into the
 * activity's shopList and caches them as JSON. Each DateSlot gets a leading immediately TimeSlot,
 * and the list gets a leading all DateSlot, so index 0 is the unfiltered choice at both levels.
 * Every failure path sets shopList to null. A task built with refresh true shows the sort popup
 * afterwards, whatever the outcome.
 */
package so.contacts.hub.services.open.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.TimeSlot;

class LoadServiceTimeTask extends AsyncTask {
    final GoodsListActivity activity;
    /**
     * Copied from isRefresh, it decides whether showSortPopup runs at the end of
     * onServiceTimeLoaded.
     */
    private boolean refresh = false;

    public LoadServiceTimeTask(GoodsListActivity activity2, boolean isRefresh) {
        this.activity = activity2;
        this.refresh = isRefresh;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    protected String fetchServiceTime(Void... params) {
        RequestParams requestBean = new RequestParams();
        requestBean.setParam("category_id", String.valueOf(this.activity.categoryId));
        if (this.activity.currentCp.getId() != 0) {
            requestBean.setParam("cp_id", String.valueOf(this.activity.currentCp.getId()));
        }
        if (this.activity.tagId != 0) {
            requestBean.setParam("tag_id", String.valueOf(this.activity.tagId));
        }
        // A failed request returns this empty string, which onServiceTimeLoaded treats like no
        // data and nulls shopList.
        String responseStr = "";
        try {
            return HttpClientFactory.getDefault().postParams(ApiUrls.GOODS_LIST_TIME_URL, requestBean);
        } catch (DrataviaException e) {
            e.printStackTrace();
            return responseStr;
        }
    }

    protected void onServiceTimeLoaded(String results) {
        this.activity.hideLoading();
        if (!TextUtils.isEmpty(results)) {
            try {
                JSONObject jsonObj = new JSONObject(results);
                // getInt throws when code is missing or not numeric; the broad catch below turns
                // that into a null shopList.
                if (jsonObj.getInt("code") == 0) {
                    String data = jsonObj.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // ServiceTimeListToken supplies the List<DateSlot> type that Gson needs to
                        // build a generic list.
                        this.activity.shopList = (List) new Gson().fromJson(data, new ServiceTimeListToken(this).getType());
                        if (this.activity.shopList != null) {
                            for (DateSlot slot : this.activity.shopList) {
                                // The new slot goes to position 0 of each day's slots with value
                                // 1, ahead of the server's slots.
                                slot.getTimeslot().add(0, new TimeSlot(this.activity.getResources().getString(R.string.vremain_immediately), 1));
                            }
                            // Inserted after the loop, so the all entry does not receive an
                            // immediately slot of its own.
                            this.activity.shopList.add(0, new DateSlot(null, null, this.activity.getResources().getString(R.string.text_filter_all), null));
                            // The cache holds the list after both insertions, keyed by category,
                            // cp id, tag id and the location text.
                            String timeCache = new Gson().toJson(this.activity.shopList);
                            this.activity.saveTimeListCache(timeCache, this.activity.categoryId, this.activity.currentCp.getId(), this.activity.tagId, this.activity.locationText.getText().toString());
                        }
                    } else {
                        this.activity.shopList = null;
                    }
                } else {
                    AppLogger.warn("GoodsListActivity", "get available time ::" + jsonObj.optString("msg"));
                    this.activity.shopList = null;
                }
            } catch (Exception e) {
                AppLogger.info("GoodsListActivity", "loadServiceTime exception", e);
                this.activity.shopList = null;
            }
        } else {
            this.activity.shopList = null;
        }
        if (this.refresh) {
            this.activity.showSortPopup();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchServiceTime();
    }

    @Override
    protected void onPostExecute(Object result) {
        onServiceTimeLoaded((String) result);
    }
}
