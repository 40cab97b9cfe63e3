/*
 * Volley error listener for queryViolationWithListener. On any network or server error it calls
 * onQueryError, with empty code and status, on the callback given for that query. It does nothing
 * when that callback is null.
 */
package so.contacts.hub.services.trafficoffence.query;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class QueryErrorListener implements Response.ErrorListener{
    
    final ViolationQueryClient owner;
    final ViolationCallback listener;
    final Vehicle vehicle;

    QueryErrorListener(ViolationQueryClient owner, ViolationCallback listener, Vehicle vehicle) {
        this.owner = owner;
        this.listener = listener;
        this.vehicle = vehicle;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) {
            listener.onQueryError(vehicle, "", "");
        }
    }

}
