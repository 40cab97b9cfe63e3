/*
 * Response wrapper that maps the JSON "data" object onto an OpiSeatInfo with the seat details of
 * the order's cinema. toString embeds that object's own string form.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 订单影院座位信息 bean
 */
public class OpiSeatInfoResp extends BaseResponse {
    
    @SerializedName("data")
    private OpiSeatInfo data;

    public OpiSeatInfoResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public OpiSeatInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OpiSeatInfoResp [data=" + data + "]";
    }
   
}
