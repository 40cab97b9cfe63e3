/*
 * Handles the reply that lists DateSlot entries for the order being created. Every reply, good or
 * bad, first refreshes the order through host.presenter. A "code" of "0" has its "data" parsed
 * with Gson into goodsList. For goods that are not package goods, a list the host finds no
 * matching service in leads to host.checkStaffServiceFlag(true). An empty reply or a failed
 * request shows a server-error toast, and a parse failure shows a data-error toast.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.DateSlot;

class GoodsListCallback implements RequestListener {

    final PackageCreateOrderPresenter host;
    /**
     * Stays null until a non-empty "data" parses. It keeps the list from an earlier reply when a
     * later one has empty data, and whatever it holds is what hasMatchingService receives.
     */
    List<DateSlot> goodsList = null;

    GoodsListCallback(PackageCreateOrderPresenter paramRef) {
        host = paramRef;
    }

    @Override
    public void onError(int paramInt) {
        host.presenter.refreshOrder();
        ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.server_error);
    }

    @Override
    public void onSuccess(String dateSlot) {
        host.presenter.refreshOrder();
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog loadData end=" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(dateSlot))
            try {
                JSONObject jsonObject = new JSONObject(dateSlot);
                // getString throws on a missing "code" or "msg", which lands in the outer catch
                // and shows the data-error toast. A code other than "0" shows nothing.
                String ret_code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if ("0".equals(ret_code)) {
                    dateSlot = jsonObject.getString("data");

                    AppLogger.debug("NormalCreateOrder", "tieme data" + dateSlot);
                    if (!TextUtils.isEmpty(dateSlot)) {
                        // A malformed list is logged and reported as a data error, and the
                        // service check below is skipped.
                        try {
                            goodsList = new Gson().fromJson(dateSlot,
                                    new GoodsListTypeToken(this).getType());
                        } catch (JsonSyntaxException e) {
                            AppLogger.warn("NormalCreateOrder", "catch JsonSyntaxException throw by loadData! ",
                                    e);
                            ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.data_error);
                            return;
                        }
                    }

                    // Package goods skip the service check entirely, whatever the list holds.
                    if (!host.orderConfig.isPackageGoods() && !host.hasMatchingService(goodsList)) {
                        host.checkStaffServiceFlag(true);
                    }

                }
            } catch (Exception e) {
                AppLogger.warn("NormalCreateOrder", "catch JSONException throw by loadData! ", e);
                ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.data_error);
            }
        else
            ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.server_error);
    }

}
