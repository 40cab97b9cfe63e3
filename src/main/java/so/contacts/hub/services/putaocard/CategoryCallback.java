/*
 * Handles the reply to the category request. The loading dialog is dismissed first on every path.
 * A "0000" reply replaces activity.categories and refreshes the list. Any other code, a parse
 * failure or a transport error shows the empty state instead.
 */
package so.contacts.hub.services.putaocard;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.putaocard.bean.PtCardCategoryInfo;

/** The card's categories: on "0000" they replace the screen's list; otherwise the server's words (or the network line) show in the empty view. */
class CategoryCallback implements RequestListener {
    final DrataviaCardSecondCategoryActivity activity;

    CategoryCallback(DrataviaCardSecondCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            if (!"0000".equals(json.optString("ret_code"))) {
                activity.showEmptyState(json.optString("msg"), true);
                return;
            }
            // The list is cleared only after the code check, so a refusal keeps the categories
            // shown before.
            activity.categories.clear();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                PtCardCategoryInfo info = PtCardCategoryInfo.getInstance(data.getJSONObject(i).toString());
                // Entries for which getInstance gives null are skipped, so the list can hold fewer
                // items than data.length().
                if (info != null) {
                    activity.categories.add(info);
                }
            }
            activity.refreshList();
        } catch (Exception e) {
            // Any JSON exception shows the no-network line, the same text as a transport error.
            activity.showEmptyState(activity.getString(R.string.dratavia_card_no_network), true);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.showEmptyState(activity.getString(R.string.dratavia_card_no_network), true);
    }
}
