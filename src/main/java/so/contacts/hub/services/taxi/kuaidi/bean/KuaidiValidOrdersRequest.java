/*
 * Requests the currently valid orders from a start time. The overridden hooks build or parse a
 * KuaidiValidOrdersResponse and name the validOrdersUrl endpoint.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

public class KuaidiValidOrdersRequest extends KuaidiBaseRequest<KuaidiValidOrdersResponse> implements Serializable {

    /**
     * Kept as a plain String; no format is checked or applied here.
     */
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    protected KuaidiValidOrdersResponse getNewInstance() {
        return new KuaidiValidOrdersResponse();
    }

    @Override
    protected KuaidiValidOrdersResponse fromJson(String result) {
        // Malformed JSON throws JsonSyntaxException instead of returning a partial response.
        KuaidiValidOrdersResponse response = TaskRunner.GSON.fromJson(result, KuaidiValidOrdersResponse.class);
        return response;
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.validOrdersUrl;
    }
}
