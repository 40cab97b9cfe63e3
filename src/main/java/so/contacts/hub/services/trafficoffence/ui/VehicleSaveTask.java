/*
 * Writes the activity's vehicleList through UserInfoManager and then logs the activity's
 * vehicleInfo. The list is read when the task runs, not when it is built.
 */
package so.contacts.hub.services.trafficoffence.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;

class VehicleSaveTask implements Runnable{

    final VehicleInfoSettingActivity activity;

    VehicleSaveTask(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoManager.getInstance().saveVehicles(activity.vehicleList);
        AppLogger.debug(VehicleInfoSettingActivity.TAG, " dev onSuccess mVehicle =" + activity.vehicleInfo);
    }

}
