/*
 * Reads the stored vehicles from UserInfoManager and posts them as message 1000 to the activity's
 * handler, which updates the list.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.os.Message;

import java.util.List;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class LoadVehiclesRunnable implements Runnable {
    final CarManagerActivity activity;

    LoadVehiclesRunnable(CarManagerActivity am) {
        activity = am;
    }

    @Override
    public void run() {
        List<Vehicle> vehicles = UserInfoManager.getInstance().getVehicles();

        Message msg = Message.obtain();
        // 1000: vehicles loaded
        msg.what = 1000;
        msg.obj = vehicles;
        // The handler, not this runnable, touches the views, and it ignores a null or empty list.
        activity.handler.sendMessage(msg);
    }
}
