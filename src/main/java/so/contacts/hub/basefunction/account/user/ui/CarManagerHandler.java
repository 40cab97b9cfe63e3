/*
 * Applies a vehicle list posted by LoadVehiclesRunnable as message 1000 on the handler's thread,
 * replacing the contents of the activity's vehicles and redrawing the adapter.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class CarManagerHandler extends Handler {
    final CarManagerActivity activity;

    CarManagerHandler(CarManagerActivity am) {
        activity = am;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            List<Vehicle> vehicles = (List<Vehicle>) msg.obj;
            // A null or empty list leaves the current vehicles untouched.
            if (vehicles != null && !vehicles.isEmpty()) {
                activity.vehicles.clear();
                activity.vehicles.addAll(vehicles);
                activity.vehicleAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

}
