/*
 * Loads the saved vehicles into activity.vehicleList, then sends code 2 so VehicleInfoHandler
 * calls loadMatchingVehicle. The list is assigned before the message goes, so the handler always
 * sees it filled.
 */
package so.contacts.hub.services.trafficoffence.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;

class VehicleInfoInitTask implements Runnable{

    final VehicleInfoSettingActivity activity;

    VehicleInfoInitTask(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vehicleList = UserInfoManager.getInstance().getVehicles();
        activity.handler.sendEmptyMessage(2);
        AppLogger.info(this.getClass().getSimpleName(),"SpeedLog initData end="+System.currentTimeMillis());
    }

}
