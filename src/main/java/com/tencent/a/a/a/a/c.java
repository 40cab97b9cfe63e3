/*
 * Holds one mid record and converts it to and from JSON: toString builds the JSON text through
 * d(), and the static c(String) parses such text back, so f can store and reload the record as a
 * string. c() returns the mid, which starts as "0".
 */
package com.tencent.a.a.a.a;

import android.util.Log;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mid相关的基本信息 表示一个实体的对象
 */
public final class c
{
    String a = null;
    String b = null;
    String c = "0"; // mid号，默认值为"0"
    long d = 0; // mid写入的时间戳

    public c() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 将JSON字符串转换成实体类
     * 
     * @param data
     *            解码后的JSON字符串
     * @return 构建好的实体类对象
     */
    static c c(String data)
    {
        // Parsing starts from a default record, so absent keys or a JSON error leave defaults in
        // place, while fields read before an error are kept.
        c info = new c();
        if (h.d(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (!object.isNull("")) {
                    info.a = object.getString("");
                }

                if (!object.isNull("")) {
                    info.b = object.getString("");
                }

                if (!object.isNull("mid")) {
                    info.c = object.getString("mid");
                }

                if (!object.isNull("")) {
                    info.d = object.getLong("");
                }
            } catch (JSONException e) {
                Log.w("MID", e);
            }
        }

        return info;
    }

    /**
     * Any JSONException is logged and the partly built object is still returned.
     */
    private JSONObject d()
    {
        JSONObject object = new JSONObject();
        try {
            h.a(object, "", this.a);
            h.a(object, "", this.b);
            h.a(object, "mid", this.c);
            object.put("", this.d);
        } catch (JSONException e) {
            Log.w("MID", e);
        }
        return object;
    }

    public final String c()
    {
        return this.c;
    }

    @Override
    public final String toString()
    {
        return this.d().toString();
    }
}
