/*
 * Fetches one page of the goods list for the activity's current filters and turns the response
 * into one of two screens. doInBackground builds the request from the activity's category, cp,
 * tag, sort and page fields and returns either the response string or the DrataviaException.
 * onPostExecute reads the server's is_index_view flag: 0 shows the normal list and caches
 * non-empty pages, 1 hands the data to a CategoryHomePage kept in pageController. entryType ends
 * as 0 for the list or 1 for the category home; a value of 2 triggers first-time setup of either
 * screen.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.location.LocationManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsListInfo;

class LoadGoodsListTask extends AsyncTask<Void, Void, Object> {
    final GoodsListActivity activity;

    LoadGoodsListTask(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Start and end are logged with the same SpeedLog prefix, so their difference gives the
        // round-trip time.
        AppLogger.info("GoodsListActivity", "SpeedLog loadGoodsListData=" + System.currentTimeMillis());
    }

    protected Object fetchGoodsList(Void... params) {
        RequestParams request = new RequestParams();
        request.setParam("category_id", String.valueOf(this.activity.categoryId));
        // cp_id and tag_id are sent only when non-zero; a zero id leaves the parameter out.
        if (this.activity.currentCp.getId() != 0) {
            request.setParam("cp_id", String.valueOf(this.activity.currentCp.getId()));
        }
        if (this.activity.tagId != 0) {
            request.setParam("tag_id", String.valueOf(this.activity.tagId));
        }
        request.setParam("sort_id", String.valueOf(this.activity.sortOrder));
        request.setParam("is_index", String.valueOf(this.activity.isIndex));
        // A sortParam of "0" omits target_time; any other value is sent as target_time.
        if (!"0".equals(this.activity.sortParam)) {
            request.setParam("target_time", this.activity.sortParam);
        }
        request.setParam("page", String.valueOf(this.activity.pageIndex));
        // Pages hold 20 items and pageIndex picks which one, for example pageIndex 2 with size 20
        // asks for the second block of 20.
        request.setParam("page_size", String.valueOf(20));
        try {
            return HttpClientFactory.getSecondary().postParams(ApiUrls.GOODS_LIST_URL, request);
        } catch (DrataviaException e) {
            e.printStackTrace();
            // The exception is returned rather than thrown, so onPostExecute tells failure from
            // response by the result's type.
            return e;
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return fetchGoodsList(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        AppLogger.info("GoodsListActivity", "SpeedLog loadGoodsListData end=" + System.currentTimeMillis());
        super.onPostExecute(result);
        // Loading is hidden before the result is inspected, so it disappears on success and on
        // every error path.
        this.activity.hideLoading();
        // An empty string, or a result that is neither a String nor a DrataviaException, changes
        // nothing beyond hiding the loading view.
        if ((result instanceof String) && !TextUtils.isEmpty((String) result)) {
            try {
                JSONObject json = new JSONObject((String) result);
                String resultCode = json.optString("code");
                String resultMsg = json.optString("msg");
                if ("0".equals(resultCode)) {
                    // getInt throws JSONException when is_index_view is missing, which ends in the
                    // data_parse_error message below; data and server_time fall back to empty and
                    // 0 through opt calls.
                    int isIndex = json.getInt("is_index_view");
                    String data = json.optString("data");
                    long serverTime = json.optLong("server_time");
                    // isIndex is reset to 0 after any reply with code 0, so later page loads send
                    // is_index 0.
                    this.activity.isIndex = 0;
                    if (isIndex == 0) {
                        // Entry type 2 sets up the headers and the list's data (time slots, cart
                        // count, address listener) once. After that entryType is set to 0.
                        if (this.activity.entryType == 2) {
                            this.activity.initGoodsListViews();
                            this.activity.initGoodsData();
                        }
                        this.activity.entryType = 0;
                        // A server_time of 0 is treated as absent and not passed to the adapter.
                        if (!(this.activity.listAdapter == null || serverTime == 0)) {
                            this.activity.listAdapter.setServerTime(serverTime);
                        }
                        if (!TextUtils.isEmpty(data)) {
                            GoodsListInfo listData = null;
                            try {
                                listData = new Gson().fromJson(data, GoodsListInfo.class);
                            } catch (JsonSyntaxException e) {
                                AppLogger.warn("GoodsListActivity", "catch JsonSyntaxException throw by loadGoodsList! ", e);
                            }
                            // Only a parsed page with goods is cached, keyed by category, cp, tag,
                            // page, sort, location text and sortParam. The tag id from the reply
                            // is stored first, so the cache key uses it. applyGoodsListInfo is
                            // called even with null or an empty list.
                            if (!(listData == null || CommonUtils.isListEmpty(listData.getGoods_list()))) {
                                String locInfo = this.activity.locationText.getText().toString();
                                this.activity.tagId = listData.getCurrent_tag_id();
                                this.activity.saveGoodsListCache(data, this.activity.categoryId, this.activity.currentCp.getId(), this.activity.tagId, this.activity.pageIndex, this.activity.sortOrder, locInfo, this.activity.sortParam);
                            }
                            this.activity.applyGoodsListInfo(listData);
                        }
                    } else if (1 == isIndex) {
                        // A new CategoryHomePage is built only when entryType is 2 or no
                        // controller exists yet; otherwise the existing one just receives the new
                        // data.
                        if (this.activity.entryType == 2 || this.activity.pageController == null) {
                            this.activity.showLoadingFrame();
                            String locInfo2 = CommonUtils.getStreetAddress(LocationManager.getInstance().getCachedLocation());
                            String analyEventValue = "";
                            if (!TextUtils.isEmpty(locInfo2)) {
                                // For example, an address of Main St and a page title of Food give
                                // Main St(Food). With no address the home page gets an empty event
                                // value and no event is sent.
                                analyEventValue = String.valueOf(locInfo2) + "(" + this.activity.pageTitle + ")";
                                Analytics.onEventWithValue(this.activity, "d_homecategory", analyEventValue);
                            }
                            this.activity.pageController = new CategoryHomePage(this.activity, analyEventValue);
                            this.activity.loadingFrame.addView(this.activity.pageController.getView());
                            // The extra_entry_str from the click params is reported, or TYPE_OTHER
                            // when it is absent.
                            String entryType = this.activity.clickParam.getStringExtra("extra_entry_str");
                            if (!TextUtils.isEmpty(entryType)) {
                                Analytics.onEventWithValue(this.activity, "cnt_category_home_entry_", entryType);
                            } else {
                                Analytics.onEventWithValue(this.activity, "cnt_category_home_entry_", ServiceNavigator.TYPE_OTHER);
                            }
                        }
                        this.activity.entryType = 1;
                        this.activity.pageController.loadGoodsList(data, serverTime);
                    }
                } else if ("-2".equals(resultCode)) {
                    // On the list screen a -2 code hides the empty-state view and clears the cp
                    // info instead of showing an error.
                    if (this.activity.entryType == 0) {
                        this.activity.emptyStateView.setVisibility(View.GONE);
                        this.activity.updateCpInfo(null);
                    } else if (1 == this.activity.entryType) {
                        this.activity.showError(R.string.setting_error_network, resultMsg);
                    } else {
                        this.activity.showError(R.string.setting_error_network, resultMsg);
                    }
                } else {
                    // Any other code shows a data error with the server's msg text.
                    this.activity.showError(R.string.data_error, resultMsg);
                }
            } catch (JSONException e2) {
                AppLogger.warn("GoodsListActivity", "catch JSONException throw by loadGoodsList! ", e2);
                this.activity.showErrorById(R.string.data_error, R.string.data_parse_error);
            }
        } else if (result instanceof DrataviaException) {
            DrataviaException e3 = (DrataviaException) result;
            // A request failure shows its message when it has one, otherwise a generic data_error
            // text.
            if (!TextUtils.isEmpty(e3.getMessage())) {
                this.activity.showError(R.string.data_error, e3.getMessage());
            } else {
                this.activity.showErrorById(R.string.data_error, R.string.data_error);
            }
        }
    }
}
