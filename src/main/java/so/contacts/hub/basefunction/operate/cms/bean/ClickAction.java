/*
 * Pairs a key with a ClickParam of details. It is built empty, built from a JSON string whose
 * params member is parsed again as a ClickParam, or built by newInstance with an empty ClickParam
 * ready to fill.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.parser.JsonUtils;

public class ClickAction implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String key; // 跳转页面关键字
    private ClickParam params;// 图标点击后的动作

    public ClickAction() {
    	
    }
    
    /**
     * Errors are printed and swallowed, so a bad string leaves key and params null or partly set.
     */
    public ClickAction(String json) {
    	try {
    		JSONObject jo = new JSONObject(json);
    		
			key = JsonUtils.getString(jo, "key");
    		String clickParamStr=JsonUtils.getString(jo, "params");
    		params = new ClickParam(clickParamStr);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ClickAction newInstance()
    {
        ClickAction c = new ClickAction();
        ClickParam p = new ClickParam();
        c.setParams(p);
        return c;
    }

    public String getKey()
    {
        return key;
    }

    public ClickParam getParams()
    {
        return params;
    }

    /**
     * Returns -1 when params is null; otherwise it returns the params id, which is 0 if never set.
     */
    public long getServiceId()
    {
    	return params != null ? params.getId() : -1;
    }
    
    public void setKey(String key)
    {
        this.key = key;
    }

    public void setParams(ClickParam params)
    {
        this.params = params;
    }
}
