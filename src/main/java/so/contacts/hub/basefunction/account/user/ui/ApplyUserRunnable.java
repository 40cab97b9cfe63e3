/*
 * Runs activity.infoStore.applyUserBean with the UserBean captured at construction, so the object
 * applied is the one handed in then, whenever the runnable executes.
 */
package so.contacts.hub.basefunction.account.user.ui;

import so.contacts.hub.basefunction.account.user.bean.UserBean;

/**
 * Apply user data in current account.
 */
class ApplyUserRunnable implements Runnable {
    
    final PersonalInfoActivity activity;
    final UserBean userInfo;
    
    ApplyUserRunnable(PersonalInfoActivity activity, UserBean userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }
        
        @Override
        public void run() {
            activity.infoStore.applyUserBean(userInfo);
        }
        
    }
