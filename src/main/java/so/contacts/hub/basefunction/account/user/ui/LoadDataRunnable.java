package so.contacts.hub.basefunction.account.user.ui;

/**
 * Load local data, refresh the UI views and then sync with the server.
 */
class LoadDataRunnable implements Runnable {
    final PersonalInfoActivity activity;
    
    LoadDataRunnable(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void run() {
            // Load from local data source.
            activity.vehicles = activity.infoStore.loadVehicles();
            activity.uiHandler.sendEmptyMessage(3);
            
            // After refreshing UI, sync with server.
            activity.syncUserInfo();
        }
        
    }
