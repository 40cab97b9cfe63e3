/*
 * Holds one member goods item: its id, card id, name, sale price, real value, operation tags and
 * text, and agreement link. Fields can be set directly, or filled by parsing a JSON string in the
 * second constructor.
 */
package so.contacts.hub.services.VIP.bean;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class VipGoods implements MarkKeepField{

    public long id;

    public long vip_card_id;

    public String goods_name;

    public long sale_price;

    public long real_value;

    public String oper_tags; //运营标签

    public String oper_desc; //运营内容

    public String user_protocol_url;//用户协议

    public VipGoods() {
        // references the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Null or empty input leaves every field at its default. The opt getters give 0 or an empty
     * string for a missing key, so only unparseable JSON throws; that exception is printed and
     * every field stays at its default.
     */
    public VipGoods(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject res = new JSONObject(result);
                id = res.optLong("id");
                goods_name = res.optString("goods_name");
                sale_price = res.optLong("sale_price");
                real_value = res.optLong("real_value");
                oper_tags = res.optString("oper_tags");
                oper_desc = res.optString("oper_desc");
                user_protocol_url = res.optString("user_protocol_url");
                vip_card_id = res.optLong("vip_card_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // references the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
