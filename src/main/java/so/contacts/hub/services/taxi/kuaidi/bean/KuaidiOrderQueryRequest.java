/*
 * Queries an order's state by posting its id to the query URL and parsing the reply into a
 * KuaidiOrderQueryResponse.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

/**
 * State of an order and of the driver who took it.
 */
public class KuaidiOrderQueryRequest extends KuaidiBaseRequest<KuaidiOrderQueryResponse> implements Serializable {
    /**
     * Boxed so a request whose id was never set posts no orderId at all.
     */
    private Long orderId;


    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    protected KuaidiOrderQueryResponse getNewInstance() {
        return new KuaidiOrderQueryResponse();
    }

    @Override
    protected KuaidiOrderQueryResponse fromJson(String result) {
        return TaskRunner.GSON.fromJson(result, KuaidiOrderQueryResponse.class);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.queryOrderUrl;
    }
}
