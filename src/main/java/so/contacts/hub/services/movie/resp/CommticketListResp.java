/*
 * Response type whose JSON "data" array is deserialized into a list of CommTicket objects,
 * returned by the getter and printed by toString.
 */
package so.contacts.hub.services.movie.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class CommticketListResp extends BaseResponse {

    @SerializedName("data")
    private List<CommTicket> commTicketList;

    public List<CommTicket> getCommTicketList() {
        return commTicketList;
    }

    @Override
    public String toString() {
        return "CommticketListResp [commTicketList=" + commTicketList + "]";
    }

}
