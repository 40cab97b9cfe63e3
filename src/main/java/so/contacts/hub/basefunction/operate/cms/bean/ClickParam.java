/*
 * Carries the details of a click: a link, a page title, cp info, two ids and a free-form set of
 * extras. The extras are kept both as JSON text in expend_params and as a parsed JSONObject in
 * extraParams, which initExtraParams builds lazily. Each typed get*Extra reads the parsed object,
 * and each putExtra writes to it and then rewrites the text. setExpend_params swaps the text and
 * drops the parsed copy, so the two stay in step.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.parser.JsonUtils;

public class ClickParam implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String click_link; // 点击跳转的链接
    private String show_title; //跳转后的页面标题
    private String cp_info; // cp信息

    private long id;
    private long action_id;

    private String expend_params; // 拓展参数
    /**
     * Because this is transient, Java serialization keeps only expend_params. After
     * deserialization this is null, and the next extras call parses the text again.
     */
    private transient JSONObject extraParams; //从string转换到jsonobj

    public ClickParam()
    {

    }

    /**
     * Fields are read in order, then the extras are parsed at once. A JSONException is swallowed,
     * which leaves later fields unset and extraParams null until the first extras call.
     */
    public ClickParam(String json)
    {
        try
        {
            JSONObject jo = new JSONObject(json);
			click_link = JsonUtils.getString(jo, "click_link");
				show_title = JsonUtils.getString(jo, "show_title");
	    		cp_info = JsonUtils.getString(jo, "cp_info");
	    		
	    		id = JsonUtils.getLong(jo, "id");
	    		action_id = JsonUtils.getLong(jo, "action_id");
	    		expend_params = JsonUtils.getString(jo, "expend_params");
				initExtraParams();
        }
        catch (JSONException e)
        {
            return;
        }
    }

    /**
     * Parses expend_params only while extraParams is null. Empty or invalid JSON yields an empty
     * object, so extraParams is never null afterwards. A later setExpend_params clears
     * extraParams so that it is parsed again.
     */
    private void initExtraParams()
    {
        if (extraParams == null && !TextUtils.isEmpty(expend_params))
        {
            try
            {
                extraParams = new JSONObject(expend_params);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if (extraParams == null)
        {
            extraParams = new JSONObject();
        }
    }

    /**
     * Parses any pending text first so existing keys survive, adds or replaces the key, then
     * rewrites expend_params from the object. For example, with expend_params {"a":1}, put("b",
     * true) leaves both a and b in the text.
     */
    private void put(String key, Object value)
    {
        initExtraParams();

        try
        {
            extraParams.put(key, value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        expend_params = extraParams.toString();
    }

    public boolean containtKey(String key)
    {
        // Parses expend_params first, so keys given through setExpend_params are seen.
        initExtraParams();
        return extraParams == null ? false : extraParams.has(key);
    }

    public long getAction_id()
    {
        return action_id;
    }

    /**
     * Returns def when the key is absent or its value is not a boolean. org.json also accepts the
     * strings "true" and "false".
     */
    public boolean getBooleanExtra(String key, boolean def)
    {
        initExtraParams();
        try
        {
            if (extraParams.has(key))
            {
                def = extraParams.getBoolean(key);
            }
        }
        catch (JSONException e)
        {
        }

        return def;
    }

    public String getClick_link()
    {
        return click_link;
    }

    public String getCp_info()
    {
        return cp_info;
    }

    public double getDoubleExtra(String key, double def)
    {
        initExtraParams();
        try
        {
            if (extraParams.has(key))
            {
                def = extraParams.getDouble(key);
            }
        }
        catch (JSONException e)
        {
        }

        return def;
    }

    public String getExpend_params()
    {
        return expend_params;
    }

    /**
     * float类型特殊处理, 使用字符转换
     * 
     * @param key
     * @param def
     * @return
     */
    public float getFloatExtra(String key, float def)
    {
        // Parses the value as text because putExtra(float) stores floats as strings. A stored
        // "1.5" gives 1.5f, while a missing key or "abc" gives def.
        String num = getStringExtra(key);
        if (!TextUtils.isEmpty(num))
        {
            try
            {
                def = Float.valueOf(num);
            }
            catch (NumberFormatException e)
            {

            }
        }

        return def;
    }

    public long getId()
    {
        return id;
    }

    /**
     * org.json narrows numbers to int, so a stored 2.9 comes back as 2. def is returned for a
     * missing or non-numeric value.
     */
    public int getIntExtra(String key, int def)
    {
        initExtraParams();
        try
        {
            if (extraParams.has(key))
            {
                def = extraParams.getInt(key);
            }
        }
        catch (JSONException e)
        {
        }

        return def;
    }

    public long getLongExtra(String key, long def)
    {
        initExtraParams();
        try
        {
            if (extraParams.has(key))
            {
                def = extraParams.getLong(key);
            }
        }
        catch (JSONException e)
        {
        }

        return def;
    }

    /**
     * 获取类对象转换后的扩展参数
     * @param key
     * @return
     */
    public <T> T getSerializableExtra(String key, Class<T> classOfT) {
        // Returns null, with no default, when the key is missing or empty, or when it holds text
        // Gson cannot map to classOfT. The value is expected to be JSON text written by
        // putSerializableExtra.
        T t = null;
        String json = getStringExtra(key);
        
        if (!TextUtils.isEmpty(json)) {
            try {
                t = TaskRunner.GSON.fromJson(json,classOfT);
            } catch (Exception e) {
            }
        }
        return t;
    }

    public String getShow_title()
    {
        return show_title;
    }

    /**
     * Returns null for a missing key; a number or boolean value comes back as its text.
     */
    public String getStringExtra(String key)
    {
        initExtraParams();
        String def = null;
        try
        {
            if (extraParams.has(key))
            {
                def = extraParams.getString(key);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return def;
    }

    public void putExtra(String key, double value)
    {
        put(key, value);
    }

    public void putExtra(String key, float value)
    {
        putExtra(key, String.valueOf(value));
    }

    public void putExtra(String key, int value)
    {
        put(key, value);
    }

    public void putExtra(String key, long value)
    {
        put(key, value);
    }

    public void putExtra(String key, String value)
    {
        put(key, value);
    }

    public void putExtra(String key, boolean value)
    {
        put(key, value);
    }

    /**
     * put类对象, 以json字符串保存
     * @param key
     * @param object
     */
    public void putSerializableExtra(String key, Object object) {
    	   // The object is stored as a JSON string value, not a nested object, so
    	   // getSerializableExtra must parse it back with Gson.
    	   String json = TaskRunner.GSON.toJson(object);
        putExtra(key, json);
    }

    public void setClick_link(String click_link)
    {
        this.click_link = click_link;
    }

    public void setCp_info(String cp_info)
    {
        this.cp_info = cp_info;
    }

    public void setExpend_params(String expend_params)
    {
        this.expend_params = expend_params;
        // Clearing the parsed copy makes the next extras call parse the new text. Otherwise reads
        // would return the old extras, and the next put would overwrite the new text.
        this.extraParams = null;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setShow_title(String show_title)
    {
        this.show_title = show_title;
    }

    /**
     * Null or empty string fields are left out, while id and action_id are always written, as 0
     * when unset. expend_params goes out as a string value, not a nested object.
     */
    public String toJsonStr()
    {
        JSONObject jsObj = new JSONObject();
        try
        {
            
            if(!TextUtils.isEmpty(click_link)){
            	jsObj.put("click_link", click_link);
            }
           
            if(!TextUtils.isEmpty(show_title)){
            	jsObj.put("show_title", show_title);
            }
            if(!TextUtils.isEmpty(cp_info)){
            	jsObj.put("cp_info", cp_info);
            }
            jsObj.put("id", id);
            jsObj.put("action_id", action_id);
            
            if(!TextUtils.isEmpty(expend_params)){
            	jsObj.put("expend_params", expend_params);
            }
            
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsObj.toString();
    }
}
