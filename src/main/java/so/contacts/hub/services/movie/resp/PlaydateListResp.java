/*
 * Response wrapper whose JSON "data" array maps through @SerializedName onto a list of Playdate
 * entries, which getPlaydateList returns as held.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class PlaydateListResp extends BaseResponse{
    
    @SerializedName("data")
    private List<Playdate> playdateList;

    public PlaydateListResp() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public List<Playdate> getPlaydateList() {
        return playdateList;
    }

    @Override
    public String toString() {
        return "PlaydateListResp [playdateList=" + playdateList + "]";
    }
    
}
