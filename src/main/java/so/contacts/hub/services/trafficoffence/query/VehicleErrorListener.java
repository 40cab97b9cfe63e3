/*
 * Volley error listener for queryViolation. It logs the error and then calls onQueryError, with
 * empty code and status, on the client's listener. That listener is read when the error arrives,
 * not when the request was made.
 */
package so.contacts.hub.services.trafficoffence.query;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class VehicleErrorListener implements Response.ErrorListener{
    
    final ViolationQueryClient owner;
    final Vehicle vehicle;
    
    VehicleErrorListener(ViolationQueryClient owner, Vehicle vehicle) {
        this.owner = owner;
        this.vehicle = vehicle;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.debug(ViolationQueryClient.TAG, "onErrorResponse error= "
                + error.toString());
        if (owner.listener != null) {
            owner.listener.onQueryError(vehicle, "", "");
        }
    }

}
