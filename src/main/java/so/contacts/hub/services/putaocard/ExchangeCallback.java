package so.contacts.hub.services.putaocard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * The exchange reply. On success the card list is told to reload; a checkout that opened this form
 * gets RESULT_OK back, otherwise the new card's detail opens (and closes this form). A refusal shows
 * the server's message in the error line.
 */
class ExchangeCallback implements RequestListener {
    final DrataviaCardExchangeActivity activity;

    ExchangeCallback(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            activity.showError(ErrorMessages.getErrorMessage(-1, false));
            return;
        }
        if (!"0000".equals(json.optString("ret_code"))) {
            activity.showError(json.optString("msg"));
            return;
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_dratavia_card_data_action"));
        if (activity.fromSelect) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        JSONObject data = json.optJSONObject("data");
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardDetailActivity.class.getName());
        action.getParams().putExtra("pt_card_id", data == null ? -1L : data.optLong("user_card_id", -1L));
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        activity.showError(ErrorMessages.getErrorMessage(errorCode, false));
    }
}
