/*
 * Handles the server reply to a voucher exchange request for YellowPageMyCouponActivity. Each
 * outcome first re-enables the exchange control. An error code is turned into a message that is
 * shown along with a refresh, and an empty reply only refreshes the list. A JSON reply either
 * opens the retry dialog with its data field or shows its msg text.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class ConvertVoucherCallback implements RequestListener
{

    final YellowPageMyCouponActivity activity;

    ConvertVoucherCallback(YellowPageMyCouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode)
    {
        // Done before anything else, so the user can try again whatever the outcome.
        activity.setExchangeEnabled(true);
        String msg = ErrorMessages.getErrorMessage(errorCode, true);
        activity.showErrorAndRefresh(msg);
    }

    @Override
    public void onSuccess(String response)
    {
        activity.setExchangeEnabled(true);
        String msg = "";
        if (TextUtils.isEmpty(response))
        {
            activity.refreshAdapter();
        }
        else
        {
            try
            {
                JSONObject json = new JSONObject(response);
                if (json != null)
                {
                    // A missing ret_code becomes "", which never equals "0000", so that reply
                    // always takes the msg branch below.
                    String code = json.has("ret_code") ? json.getString("ret_code")
                            : "";
                    String data = "";
                    if ("0000".equals(code))
                    {
                        if (json.has("data"))
                            data = json.getString("data");
                    }

                    // data is non-empty only when ret_code is "0000" and a data field exists. For
                    // example, {"ret_code":"0000","data":"X"} opens the retry dialog with X, while
                    // {"ret_code":"0000"} goes on to show msg.
                    if (!TextUtils.isEmpty(data))
                    {
                        activity.showRetryDialog(data);
                    }
                    else
                    {
                        // With no msg field, msg stays "" and the activity is still asked to show
                        // it and refresh.
                        if (json.has("msg"))
                        {
                            msg = json.getString("msg");
                        }
                        activity.showErrorAndRefresh(msg);
                    }
                }
            }
            catch (JSONException e)
            {
                // A reply that cannot be parsed still shows a message and refreshes, so the screen
                // is not left as it was before the exchange.
                activity.showErrorAndRefresh(msg);

                AppLogger.warn("YellowPageMyCouponActivity",
                        "catch JSONException throw by convertVoucher.onSuceess.", e);
            }
            catch (JsonSyntaxException e)
            {
                activity.showErrorAndRefresh(msg);
                AppLogger
                        .warn("YellowPageMyCouponActivity",
                                "catch JsonSyntaxException throw by convertVoucher.onSuceess.",
                                e);
            }

        }
    }
}
