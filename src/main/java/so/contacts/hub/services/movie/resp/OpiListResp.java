/*
 * Response wrapper for a cinema list: the JSON "data" array maps through @SerializedName onto a
 * list of CinemaBean, which getOpiList returns as held.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 影院列表
 */
public class OpiListResp extends BaseResponse {
    
    @SerializedName("data")
    private List<CinemaBean> opiList;

    public OpiListResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public List<CinemaBean> getOpiList() {
        return opiList;
    }

    @Override
    public String toString() {
        return "OpiListResp [opiList=" + opiList + "]";
    }
    
}
