package so.contacts.hub.services.movie.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class CinemaListResp extends BaseResponse {

    /**
     * The response's "data" array maps onto this list. Gson leaves it null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<CinemaListResp$Cinema> cinemaList;

    public List<CinemaListResp$Cinema> getCinemaList() {
        return cinemaList;
    }

    @Override
    public String toString() {
        return "CinemaListResp [cinemaList=" + cinemaList + "]";
    }

}
