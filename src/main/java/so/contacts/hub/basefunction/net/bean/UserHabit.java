/*
 * Holds a user's saved habit data, such as contact details, QQ and game accounts, addresses,
 * vehicles, travelers and violation records, and converts it for sending or logging. toJsonObject
 * builds an org.json object from the token and each non-null list field. It serializes each list
 * with Gson and then reparses that text as a JSONArray. The name, mobile and violationInfo fields
 * are never written to the JSON, though toString prints them along with every other field.
 */
package so.contacts.hub.basefunction.net.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.train.bean.OffenTraveler;

/**
 * 用户习惯实体类
 */
public class UserHabit implements MarkKeepField {

    /** token */
    public String token;
    /** 名字 */
    public String name;
    /** 手机号 */
    public String mobile;
    /** qq号 */
    public List<String> qq;
    /** 游戏账号 */
    public List<String> game_account;
    /** 地址习惯 */
    public List<UserAddressHabitDataItem> address;
    /** 车牌 */
    public List<Vehicle> car;
    /** 订票乘客 */
    public List<OffenTraveler> passenger;
    /** 五险一金 */
    public List<UserHabitWEGBean> weg;
    /** 名字列表 */
    public List<String>name_list;
    /** 电话列表 */
    public List<String>mobile_list;
	/**违章信息 */
    public List<ViolationInfoBean> violationInfo;
    public UserHabit() {

    }

    /**
     * 转成json对象
     * @return JSONObject
     */
    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the object is still returned with whatever keys
        // were added before the failure.
        try {
            // With org.json, putting a null token leaves no token key in the object.
            obj.put("token", token);

            // Each list is added only when it is non-null, and an empty list still gives an empty
            // array. For example, qq = ["123","456"] becomes the Gson text ["123","456"], which
            // JSONArray reparses into two strings, so the value nests as an array rather than as a
            // quoted string.
            if (name_list != null) {
                obj.put("name_list", new JSONArray(new Gson().toJson(name_list)));
            }
            if (mobile_list != null) {
                obj.put("mobile_list", new JSONArray(new Gson().toJson(mobile_list)));
            }
            if (qq != null) {
                obj.put("qq", new JSONArray(new Gson().toJson(qq)));
            }
            if (game_account != null) {
                obj.put("game_account", new JSONArray(new Gson().toJson(game_account)));
            }
            if (address != null) {
                obj.put("address", new JSONArray(new Gson().toJson(address)));
            }
            if (car != null) {
                obj.put("car", new JSONArray(new Gson().toJson(car)));
            }
            if (passenger != null) {
                obj.put("passenger", new JSONArray(new Gson().toJson(passenger)));
            }
            if (weg != null) {
                obj.put("weg", new JSONArray(new Gson().toJson(weg)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    public String toString() {
        return "UserHabit [token=" + token + ", name=" + name + ", mobile="
                + mobile + ", qq=" + qq + ", game_account=" + game_account
                + ", address=" + address + ", car=" + car + ", passenger="
                + passenger + ", weg=" + weg + ",name_list="+ name_list +
                ",mobile_list="+mobile_list+",violationInfo="+violationInfo+"]";
    }

}
