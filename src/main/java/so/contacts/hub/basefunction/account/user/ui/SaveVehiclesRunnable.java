/*
 * Clears the stored vehicle habit type, saves the activity's current vehicles in its place and
 * reports the habit data.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;

class SaveVehiclesRunnable implements Runnable {
    final CarManagerActivity activity;

    SaveVehiclesRunnable(CarManagerActivity am) {
        activity = am;
    }

    @Override
    public void run() {
        // 4: vehicle habit type
        UserInfoManager.getInstance().deleteHabitType(4);
        // Saving comes after clearing type 4, so the stored vehicles end up as exactly this list.
        UserInfoManager.getInstance().saveVehicles(activity.vehicles);
        UserHabitReporter.reportUserHabitData(activity, activity, true);
    }
}
