package so.contacts.hub.basefunction.net.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request given as name/value parameters: the ones a subclass fills in setParams, then the ones
 * the caller set with setParam.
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
        setParams(params);
        params.putAll(values);
        return params;
    }
}
