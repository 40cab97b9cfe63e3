/*
 * Copies the activity's page number, tag and address text at construction, then posts the
 * goods-list query off the main thread. On the main thread it parses the reply and hands the page
 * back to the activity. Because these values are copied up front, the cache key matches the
 * request even if the activity moves to another page or tag while the request runs.
 */
package so.contacts.hub.services.putaocard;

import android.os.AsyncTask;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.services.putaocard.bean.DrataviaCardGoodsResponse;

/**
 * Fetches one page of the card goods of the chosen tag; a page with goods is cached under the key
 * the activity reads back.
 */
class CardLoadTask extends AsyncTask<Void, Void, String> {
    final DrataviaCardListActivity activity;
    final int pageNo;
    final long tagId;
    final String address;

    CardLoadTask(DrataviaCardListActivity activity) {
        this.activity = activity;
        pageNo = activity.pageNo;
        tagId = activity.tagId;
        address = activity.addressText.getText().toString();
    }

    @Override
    protected String doInBackground(Void... params) {
        RequestParams request = new RequestParams();
        request.setParam("is_ptcard", "1");
        // A tag id of 0 sends no tag_id, so the query is not narrowed to one tag.
        if (tagId != 0) {
            request.setParam("tag_id", String.valueOf(tagId));
        }
        request.setParam("page", String.valueOf(pageNo));
        // pageSize, unlike the copied fields, is read from the activity when the request is built.
        request.setParam("page_size", String.valueOf(activity.pageSize));
        try {
            return HttpClientFactory.getSecondary().postParams(ApiUrls.GOODS_LIST_URL, request);
        } catch (DrataviaException e) {
            // A network failure yields null. new JSONObject(null) then throws in onPostExecute, so
            // page stays null and the error page shows.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        activity.dismissLoadingDialog();
        DrataviaCardGoodsResponse page = null;
        String data = null;
        try {
            JSONObject json = new JSONObject(result);
            // This endpoint reports success as code "0", not the "0000" used by the card requests.
            if ("0".equals(json.optString("code"))) {
                data = json.optString("data");
                page = DrataviaCardGoodsResponse.parse(data);
            }
        } catch (Exception e) {
        }
        if (page == null) {
            activity.showErrorResId(R.string.open_exception_goods_list_hint, R.string.open_exception_net_message);
            return;
        }
        // A page without goods is bound but not cached, so the cache never keeps an empty page.
        if (page.getGoodsList() != null && !page.getGoodsList().isEmpty()) {
            activity.saveCache(data, tagId, pageNo, address);
        }
        activity.bindResult(page);
    }
}
