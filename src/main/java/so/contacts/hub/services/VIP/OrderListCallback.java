/*
 * Handles one load-more page for VipConsumerDetailsAtivity. When ret_code is "0000" it appends the
 * parsed records, advances pageIndex, and leaves load-more open only if the page was full. Any
 * other code shows the server's msg in a toast, and a request error puts its message into the
 * empty view. Every call that gets past the isFinishing check ends the list's load-more state and
 * calls updateListView.
 */
package so.contacts.hub.services.VIP;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.bean.VipChangeRecord;

class OrderListCallback implements RequestListener {

    final VipConsumerDetailsAtivity activity;

    OrderListCallback(VipConsumerDetailsAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        // A response arriving after the activity started finishing changes nothing.
        if (activity.isFinishing()) return;
        activity.dismissLoadingDialog();
        activity.listView.onLoadMoreComplete(true);
        // Code 4097 is swapped for 4098 before the lookup, so both show the same message.
        errorCode = errorCode == 4097 ? 4098 : errorCode;

        activity.emptyTextView.setText(ErrorMessages.getErrorMessage(errorCode, false));
        activity.updateListView();
    }

    @Override
    public void onSuccess(String data) {
        if (activity.isFinishing()) return;
        activity.dismissLoadingDialog();
        if (!TextUtils.isEmpty(data)) {

            try {
                JSONObject retObj = new JSONObject(data);

                String retCode = retObj.optString("ret_code");
                // For any other code, noMoreData keeps the value it had before this response.
                if ("0000".equals(retCode)) {
                    // Assumes the last page until a full page proves otherwise.
                    activity.noMoreData = true;

                    // A missing or JSON-null data sets the record-empty text; data that is an
                    // empty string or has no list leaves the text unchanged.
                    if (retObj.has("data") && !retObj.isNull("data")) {
                        String strData = retObj.optString("data");

                        if (!TextUtils.isEmpty(strData)) {
                            JSONObject jsonData = new JSONObject(strData);

                            // optInt gives 0 when pageSize is absent, so then any non-empty list
                            // counts as full.
                            int pageSize = jsonData.optInt("pageSize");
                            String strList = jsonData.optString("list");

                            if (!TextUtils.isEmpty(strList)) {
                                // The TypeToken subclass hands Gson the generic
                                // List<VipChangeRecord> type.
                                List<VipChangeRecord> vipList = new Gson().fromJson(strList, new OrderListTypeToken(this).getType());

                                if (null != vipList && !vipList.isEmpty()) {
                                    activity.pageIndex += 1;
                                    activity.records.addAll(vipList);
                                    // With pageSize 20, a page of 20 sets noMoreData back to
                                    // false, while a page of 12 leaves it true.
                                    if (vipList.size() >= pageSize) {
                                        activity.noMoreData = false;
                                    }
                                }
                            }
                        }
                    } else {
                        activity.emptyTextView.setText(activity.getString(R.string.vip_change_record_empty));
                    }

                } else {
                    String msg = retObj.optString("msg");
                    ToastUtil.showLongToast(activity, msg);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // An unreadable page ends load-more, as an error does.
                activity.noMoreData = true;
            }

        }

        // true tells the list that no further pages will load.
        if (activity.noMoreData) {
            activity.listView.onLoadMoreComplete(true);
        } else {
            activity.listView.onLoadMoreComplete(false);
        }
        activity.updateListView();
    }

}
