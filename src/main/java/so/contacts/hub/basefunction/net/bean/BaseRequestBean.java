package so.contacts.hub.basefunction.net.bean;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import so.contacts.hub.basefunction.account.AccountManager2;

/**
 * A request given as name/value parameters: the logged-in user's pt_token, the ones a subclass
 * fills in setParams, then the ones the caller set with setParam.
 */
public abstract class BaseRequestBean {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    protected abstract void setParams(Map<String, String> params);

    /** A null value leaves the parameter out. */
    public void setParam(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String token = AccountManager2.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("pt_token", token);
        }
        setParams(params);
        params.putAll(values);
        return params;
    }
}
