/*
 * Volley success listener for queryViolationWithListener, which turns a JSON answer into a
 * ViolationInfoBean for the callback given with that query. Only a vehicle_status of unknown or ok
 * counts as success. In that case Gson builds the bean, the vehicle's plate, province and city
 * overwrite whatever the answer held, and the html is parsed into detail rows before
 * onQuerySuccess is called. A null answer, any other status, a missing status or a Gson failure
 * all reach onQueryError with empty code and status. Unlike handleQueryResponse, it neither stores
 * a cookie nor reacts to a captcha error.
 */
package so.contacts.hub.services.trafficoffence.query;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

class VehicleResultListener implements Response.Listener<JSONObject> {
    
    final ViolationQueryClient owner;
    final Vehicle vehicle;
    final ViolationCallback listener;
    
    VehicleResultListener(ViolationQueryClient owner, Vehicle vehicle,
            ViolationCallback listener) {
        this.owner = owner;
        this.vehicle = vehicle;
        this.listener = listener;
    }
    
    public void onJsonResponse(JSONObject response) {
        if (response != null) {
            AppLogger.debug(ViolationQueryClient.TAG, " dev content= "
                    + response.toString());
            
            // Stays "" when the key is missing, so such an answer falls through to the error
            // report below.
            String vehicleStatus = "";
            try {
                vehicleStatus = response.getString("vehicle_status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            if ("unknown".equals(vehicleStatus) || "ok".equals(vehicleStatus)) {
                
                String jsonStr = response.toString();
                ViolationInfoBean info = null;
                try {
                    info = new Gson().fromJson(jsonStr, ViolationInfoBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    // 保存车辆的基本信息
                    info.setLicenseNum(vehicle.getCar_no());
                    info.setCarProvince(vehicle.getCar_province());
                    info.setCarcity(vehicle.getCity_name());

                    // 将html转换为object列表
                    info.parseHTMLtoBeanList();
                    if (listener != null) {
                        listener.onQuerySuccess(info, vehicle);
                    }

                    AppLogger.debug(ViolationQueryClient.TAG, "dev bean=" + info);
                    // Returning here keeps the error report below from also firing after a
                    // success.
                    return;
                }

            }
        }
        if (listener != null) {
            listener.onQueryError(vehicle, "", "");
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        this.onJsonResponse(jsonObject);
    }

}
