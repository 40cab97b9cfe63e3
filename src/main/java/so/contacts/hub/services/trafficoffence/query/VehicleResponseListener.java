/*
 * Volley success listener for queryViolation. It passes the JSON answer, the vehicle and the
 * captcha code that this query sent to the client's handleQueryResponse. That method decides
 * between success, a captcha retry and an error.
 */
package so.contacts.hub.services.trafficoffence.query;

import com.android.volley.Response;

import org.json.JSONObject;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class VehicleResponseListener implements Response.Listener<JSONObject>{
    
    final ViolationQueryClient owner;
    final Vehicle vehicle;
    final String captchaCode;
    
    VehicleResponseListener(ViolationQueryClient owner, Vehicle vehicle, String captchaCode) {
        this.owner = owner;
        this.vehicle = vehicle;
        this.captchaCode = captchaCode;
    }
    
    public void onJsonResponse(JSONObject response) {
        owner.handleQueryResponse(response, vehicle, captchaCode);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        this.onJsonResponse(jsonObject);
    }

}
