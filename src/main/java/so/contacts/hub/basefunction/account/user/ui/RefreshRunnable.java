/*
 * Calls syncUserInfo and posts code 2 only after it returns, so UpdateHandler then turns editing
 * off and redraws the views.
 */
package so.contacts.hub.basefunction.account.user.ui;

/**
 * Refresh user information.
 */
class RefreshRunnable implements Runnable {

    final PersonalInfoActivity activity;
    
    RefreshRunnable(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void run() {
            activity.syncUserInfo();
            activity.uiHandler.sendEmptyMessage(2);
        }
        
    }
