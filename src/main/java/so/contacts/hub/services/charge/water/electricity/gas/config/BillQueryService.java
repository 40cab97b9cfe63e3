/*
 * Posts proid and account to the query_bill endpoint and turns the JSON reply into a WEGUserBean.
 * An empty reply or a missing data object yields null. A ret_code other than "0000" throws
 * DrataviaException carrying error_remark, and an unparsable reply throws one wrapping the
 * JSONException.
 */
package so.contacts.hub.services.charge.water.electricity.gas.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;

/**
 * Asks the server for the bill of one account at one company.
 */
public class BillQueryService {

    /** 查询水电煤账单 */
    public static final String queryBillUrl = TaskRunner.serviceUrl + "/weg/query_bill";

    /** The bill, or null when the server sends no bill; a refusal throws with its remark. */
    public static WEGUserBean queryUserBill(WEGUserBean user) throws DrataviaException {
        RequestParams params = new RequestParams();
        params.setParam("proid", user.getProid());
        params.setParam("account", user.getAccount());
        String text = HttpClientFactory.getDefault().postParams(queryBillUrl, params);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // optString returns "" when ret_code is absent, so a reply without one also throws.
            if (!"0000".equals(json.optString("ret_code"))) {
                throw new DrataviaException(json.optString("error_remark"));
            }
            JSONObject data = json.optJSONObject("data");
            // Gson fills WEGUserBean fields whose names match data's keys; a "bills" key fills
            // bills, and keys with no matching field are ignored.
            return data == null ? null : new Gson().fromJson(data.toString(), WEGUserBean.class);
        } catch (org.json.JSONException e) {
            throw new DrataviaException(e);
        }
    }
}
