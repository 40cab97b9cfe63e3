package so.contacts.hub.basefunction.homepage;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.account.user.habit2.UserRequests;

class UserInitTask implements Runnable {

    final HomeFragment homeFragment;

    UserInitTask(HomeFragment hf) {
        homeFragment = hf;
    }

    @Override
    public void run() {
        // Stored user info is cleared first. Then the account is refreshed, and habit data is
        // reported with a null argument and false.
        UserRequests.clearUserInfo();
        AccountManager2.getInstance().refresh();
        UserHabitReporter.reportUserHabitData(ContactsApp.getAppContext(), null, false);
    }
}
