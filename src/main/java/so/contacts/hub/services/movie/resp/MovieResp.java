/*
 * Response wrapper that maps the JSON "data" object, through @SerializedName, onto one MovieBean
 * for a movie's details.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 电影详情
 */
public class MovieResp extends BaseResponse {
    
    @SerializedName("data")
    private MovieBean data;

    public MovieResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Null if the payload lacks data.
     */
    public MovieBean getData() {
        return data;
    }
}
