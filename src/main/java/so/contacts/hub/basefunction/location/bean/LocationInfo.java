package so.contacts.hub.basefunction.location.bean;

import android.location.Location;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 描述位置的Bean
 */
public class LocationInfo implements MarkKeepField {

    /**
     * Coordinates are stored as read. fromJson sets NaN when a coordinate key is absent.
     */
    public double longitude;
    public double latitude; 
    public String city = ""; // 城市
    public String district; // 区县
    public String cityCode;// 城市编码
    public String province;// 省份
    public long time; // 上次记录时间
    public Location location; // 原始的location
    public String street;// 街道
    public String address;// 整个地址

    public LocationInfo() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }

    /**
     * 转换成json格式
     */
    public String toJson() {
        JSONObject jObj = new JSONObject();
        try {
            // A null field is left out of the output. A NaN or infinite coordinate is left out as
            // well, so fromJson reads it back as NaN.
            jObj.put("city", city);
            if (!Double.isNaN(latitude) && !Double.isInfinite(latitude)) {
                jObj.put("latitude", latitude);
            }
            // The key is spelled "Longitude". fromJson reads the same spelling, so both must
            // change together.
            if (!Double.isNaN(longitude) && !Double.isInfinite(longitude)) {
                jObj.put("Longitude", longitude);
            }
            jObj.put("time", time);
            jObj.put("province", province);
            jObj.put("district", district);
            jObj.put("street", street);
            jObj.put("address", address);
            jObj.put("cityCode", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * 从json恢复成当前对象
     * 
     * @param json 对象的json格式内容
     * @return 是否转换成功
     */
    public boolean fromJson(String json) {
        boolean ret = true;
        try {
            // Only parsing can throw. The opt getters fill missing keys with "", NaN or 0, so when
            // false is returned no field has changed.
            JSONObject jObj = new JSONObject(json);
            city = jObj.optString("city");
            latitude = jObj.optDouble("latitude");
            longitude = jObj.optDouble("Longitude");
            time = jObj.optLong("time");
            province = jObj.optString("province");
            district = jObj.optString("district");
            street = jObj.optString("street");
            address = jObj.optString("address");
            cityCode = jObj.optString("cityCode");
        } catch (JSONException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

}
