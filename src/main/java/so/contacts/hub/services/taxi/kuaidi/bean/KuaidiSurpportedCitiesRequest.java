/*
 * Requests the supported-city list and has no parameters of its own. Only the response type and
 * the supportedCitiesUrl endpoint set it apart from the other KuaidiBaseRequest subclasses.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

public class KuaidiSurpportedCitiesRequest extends KuaidiBaseRequest<KuaidiSurpportedCitiesResponse> implements Serializable {
    
    @Override
    protected KuaidiSurpportedCitiesResponse getNewInstance() {
        return new KuaidiSurpportedCitiesResponse();
    }

    @Override
    protected KuaidiSurpportedCitiesResponse fromJson(String result) {
        // Gson fills the public cites list from matching JSON keys.
        KuaidiSurpportedCitiesResponse response = TaskRunner.GSON.fromJson(result, KuaidiSurpportedCitiesResponse.class);
        return response;
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.supportedCitiesUrl;
    }

}
