/*
 * Handles a pull-to-refresh response for VipConsumerDetailsAtivity. Past the isFinishing check, it
 * always ends the refresh state and clears isRefreshing before parsing. With no records held, the
 * page becomes the first page. Otherwise the list is replaced only when the new page holds an id
 * not among the current first page. Request errors show a toast; parse failures and non-"0000"
 * codes change nothing.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.bean.VipChangeRecord;

class RefreshCallback implements RequestListener {

    final VipConsumerDetailsAtivity activity;

    RefreshCallback(VipConsumerDetailsAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        // A response arriving after the activity started finishing changes nothing.
        if (activity.isFinishing()) return;

        activity.listView.onRefreshComplete();
        activity.isRefreshing = false;

        ToastUtil.showLongToast(activity, ErrorMessages.getErrorMessage(errorCode, false));
    }

    @Override
    public void onSuccess(String data) {
        if (activity.isFinishing()) return;

        activity.listView.onRefreshComplete();
        activity.isRefreshing = false;

        if (!TextUtils.isEmpty(data)) {

            try {
                JSONObject retObj = new JSONObject(data);

                String retCode = retObj.optString("ret_code");
                // Unlike load-more, this also requires a "data" key, and other codes are dropped
                // without a message.
                if ("0000".equals(retCode) && retObj.has("data")) {
                    String strData = retObj.optString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject jsonData = new JSONObject(strData);

                        int pageSize = jsonData.optInt("pageSize");
                        String strList = jsonData.optString("list");

                        if (!TextUtils.isEmpty(strList)) {
                            List<VipChangeRecord> vipList = new Gson().fromJson(strList, new RefreshTypeToken(this).getType());

                            if (null != vipList && !vipList.isEmpty()) {
                                // With records already shown, the page replaces them only when it
                                // contains something new.
                                if (!activity.records.isEmpty()) {
                                    for (int i = 0; i < vipList.size(); ++i) {
                                        VipChangeRecord r = vipList.get(i);

                                        // a record missing from the current first page means the list changed
                                        boolean flag = true;
                                        // Only the first pageSize held records are searched, fewer
                                        // if the list is shorter.
                                        for (int j = 0; j < pageSize && j < activity.records.size(); j++) {
                                            if (r.id == activity.records.get(j).id) {
                                                flag = false;
                                                break;
                                            }
                                        }

                                        // Example: pageSize 10 with 25 records held; if every new
                                        // id is among the first 10, nothing changes and
                                        // updateListView is not called. If one id is new, the list
                                        // becomes those 10 records and noMoreData becomes false.
                                        if (flag) {
                                            activity.records.clear();
                                            activity.records.addAll(vipList);
                                            // Refresh sets noMoreData from this page: true on a
                                            // short page, false otherwise.
                                            activity.noMoreData = vipList.size() < pageSize;
                                            // Page 1 now counts as loaded, matching what a
                                            // load-more increment from 1 would give.
                                            activity.pageIndex = 2;
                                            activity.updateListView();
                                            return;
                                        }
                                    }
                                } else {
                                    activity.records.addAll(vipList);
                                    // This branch only ever sets noMoreData to true; a full page
                                    // leaves the prior value.
                                    if (vipList.size() < pageSize) {
                                        activity.noMoreData = true;
                                    }
                                    activity.pageIndex = 2;
                                    activity.updateListView();
                                }

                            }

                        }

                    }

                }

            } catch (Exception e) {
            }
        }
    }

}
