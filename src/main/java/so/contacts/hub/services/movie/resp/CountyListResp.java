/*
 * Response wrapper that maps the JSON "data" array, through @SerializedName, onto a list of
 * County. Status fields come from BaseResponse.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 行政区列表
 */
public class CountyListResp extends BaseResponse {
    
    @SerializedName("data")
    private List<County> countyList;

    public CountyListResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns the parsed list as held. It is null if the payload has no data key.
     */
    public List<County> getCountyList() {
        return countyList;
    }

    @Override
    public String toString() {
        return "CountyListResp [countyList=" + countyList + "]";
    }

}
