/*
 * Rates the driver of an order by posting the order id, pmob and comment score to the comment URL.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

/**
 * Rates the driver of an order (1 to 5).
 */
public class KuaidiCommentRequest extends KuaidiBaseRequest<KuaidiCommentResponse> implements Serializable {
    /**
     * Boxed types keep unset fields null, and formOf omits null fields, so only the values set
     * through the setters are posted.
     */
    private Long orderId;
    private String pmob;
    /**
     * The score is sent as given; no range check is made here.
     */
    private Integer comment;


    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    @Override
    protected KuaidiCommentResponse getNewInstance() {
        return new KuaidiCommentResponse();
    }

    @Override
    protected KuaidiCommentResponse fromJson(String result) {
        return TaskRunner.GSON.fromJson(result, KuaidiCommentResponse.class);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.commentUrl;
    }
}
