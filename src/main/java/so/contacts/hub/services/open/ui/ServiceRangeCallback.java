/*
 * Handles the service range reply for the service time screen. The body must be non-empty JSON
 * whose code is 0 and whose data is non-empty; that data is parsed into a GoodsServiceRangeDto.
 * GoodsPriceUtils merges the DTO's city and radius parts into one ContactInfo list, which is shown
 * in the service description dialog. Each failed step, from an empty body to bad JSON, ends in the
 * same long parse-failure toast.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.ContactInfo;
import so.contacts.hub.services.open.bean.GoodsServiceRangeDto;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import com.lorlero.depend.log.AppLogger;

class ServiceRangeCallback implements RequestListener {
    final ServiceTimeActivity activity;

    ServiceRangeCallback(ServiceTimeActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onError(int code) {
        ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before any parsing, so every branch below leaves it closed.
        this.activity.dismissLoadingDialog();
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // The code is compared as a string, and getString converts a numeric 0 in the JSON
                // to "0", so both forms match. Any other code shows the toast.
                if("0".equals(json.getString("code"))) {
                    String data = json.getString("data");
                    if(!TextUtils.isEmpty(data)) {
                        // This inner try keeps Gson failures apart from org.json failures. A
                        // JsonSyntaxException is logged as a warning before the toast is shown.
                        try {
                            GoodsServiceRangeDto rangeDto = new Gson().fromJson(data, GoodsServiceRangeDto.class);
                            List<ContactInfo> ranges = GoodsPriceUtils.mergeServiceRanges(this.activity, rangeDto.getCityDto(), rangeDto.getRangeRadiusDto());
                            this.activity.showServiceDescDialog(ranges);
                        }
                        catch(JsonSyntaxException e) {
                            AppLogger.warn("ServiceTimeActivity", "catch JsonSyntaxException throw by loadServiceRangeData! ", e);
                            ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
                        }
                    }
                    else {
                        ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
                    }
                }
                else {
                    ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
                }
            }
            catch(JSONException e) {
                // A malformed body prints the stack trace and shows the same toast.
                e.printStackTrace();
                ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
            }
        }
        else {
            // Reached when the body is null or empty.
            ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.dratavia_data_parse_exception);
        }

        return;
    }
}
