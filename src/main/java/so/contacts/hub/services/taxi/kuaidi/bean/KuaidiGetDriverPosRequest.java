/*
 * Asks for the driver's current position on an order by posting the order id and pmob to the
 * driver position URL.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

/**
 * Position of the driver of an order.
 */
public class KuaidiGetDriverPosRequest extends KuaidiBaseRequest<KuaidiGetDriverPosResponse> implements Serializable {
    /**
     * Boxed so an unset id stays null and is left out of the form by formOf.
     */
    private Long orderId;
    private String pmob;


    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

    @Override
    protected KuaidiGetDriverPosResponse getNewInstance() {
        return new KuaidiGetDriverPosResponse();
    }

    @Override
    protected KuaidiGetDriverPosResponse fromJson(String result) {
        return TaskRunner.GSON.fromJson(result, KuaidiGetDriverPosResponse.class);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.getDriverPosUrl;
    }
}
