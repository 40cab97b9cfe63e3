/*
 * Response wrapper whose data field holds a list of MovieReview. It has no @SerializedName, so the
 * field name itself is the key.
 */
package so.contacts.hub.services.movie.resp;

import java.util.List;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class MovieReviewListResp extends BaseResponse{
	
	private List<MovieReview> data;

	public List<MovieReview> getData() {
		return data;
	}
}
