/*
 * Response type that deserializes the JSON "data" object into a CommticketOrder and includes it in
 * its toString text.
 */
package so.contacts.hub.services.movie.resp;

import com.google.gson.annotations.SerializedName;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class CommticketOrderResp extends BaseResponse {

    @SerializedName("data")
    private CommticketOrder data;

    @Override
    public String toString() {
        return "CommticketOrderResp [data=" + data + "]";
    }

}
