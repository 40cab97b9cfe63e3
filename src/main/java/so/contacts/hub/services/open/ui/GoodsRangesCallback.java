package so.contacts.hub.services.open.ui;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

/** The goods' service ranges asked again by the refresh button: when the goods still serve (code "0"), the slots load again. */
class GoodsRangesCallback implements RequestListener {
    final ModifyOrderInfoActivity activity;

    GoodsRangesCallback(ModifyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        try {
            if ("0".equals(new JSONObject(response).optString("code"))) {
                activity.loadTimeSlots();
                return;
            }
        } catch (Exception e) {
            // told below
        }
        ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
    }
}
