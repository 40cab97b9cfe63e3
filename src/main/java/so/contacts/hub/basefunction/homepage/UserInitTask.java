package so.contacts.hub.basefunction.homepage;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.account.user.habit2.UserRequests;

class UserInitTask implements Runnable {

    final HomeFragment homeFragment;

    UserInitTask(HomeFragment hf) {
        homeFragment = hf;
    }

    @Override
    public void run() {
        // Stored user info is cleared first. Then the data manager is refreshed, and habit data is
        // reported with a null argument and false.
        UserRequests.clearUserInfo();
        TaskRunner.getInstance().getDataManager().refresh();
        UserHabitReporter.reportUserHabitData(ContactsApp.getAppContext(), null, false);
    }
}
