/*
 * Reads the stored vehicles and three profile strings from UserInfoManager and posts hint codes to
 * the activity's uiHandler. Code 4 is sent when at least one vehicle exists, and code 5 when any
 * of the three strings is non-empty. Both codes can be sent in one run, and neither is sent when
 * nothing is stored.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.TextUtils;

import java.util.List;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;

/**
 * Check whether user info is set.
 */
class CheckUserInfoRunnable implements Runnable {
    
    final PersonalInfoActivity activity;
    
    CheckUserInfoRunnable(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void run() {
            List<Vehicle> vehicleQueue = UserInfoManager.getInstance().getVehicles();
            String name = UserInfoManager.getInstance().getCurrentName();
            String idCard = UserInfoManager.getInstance().getCurrentAddress();
            String qq = UserInfoManager.getInstance().getCurrentQq();
            
            if (!vehicleQueue.isEmpty()) {
                // User has registered at least one car.
                activity.uiHandler.sendEmptyMessage(4);
            }
            
            if (!TextUtils.isEmpty(name)
                    || !TextUtils.isEmpty(idCard)
                    || !TextUtils.isEmpty(qq)) {
                // UpdateHandler turns this code into the info hint text, just as code 4 sets the
                // vehicle hint.
                activity.uiHandler.sendEmptyMessage(5);
            }
            
        }
        
    }
