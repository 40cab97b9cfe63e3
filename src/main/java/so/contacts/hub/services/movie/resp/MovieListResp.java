/*
 * Response wrapper for a movie list: the JSON "data" array maps through @SerializedName onto a
 * list of MovieBean.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/**
 * 电影列表
 */
public class MovieListResp extends BaseResponse {
    
    @SerializedName("data")
    private List<MovieBean> movieList;

    public MovieListResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Nothing here creates the list, so it is null when the data key is absent.
     */
    public List<MovieBean> getMovieList() {
        return movieList;
    }

    @Override
    public String toString() {
        return "MovieListResp [movieList=" + movieList + "]";
    }
    
}
