/*
 * Saves the three values entered in CommonInfoActivity as user habits, then reports the habit
 * data. Each value follows one rule: if it is non-empty and differs from the current stored value,
 * it is saved as that habit. If it is empty, its habit type is removed, and if it is unchanged, it
 * is left alone. For example, an empty first value calls removeSelectedHabit(1).
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.TextUtils;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;

class SaveUserInfoRunnable implements Runnable {
    final CommonInfoActivity activity;
    final String first;
    final String second;
    final String third;

    SaveUserInfoRunnable(CommonInfoActivity cia, String s1, String s2, String s3) {
        activity = cia;
        first = s1;
        second = s2;
        third = s3;
    }

    @Override
    public void run() {
        // habit types: 1 name, 2 mobile, 6 qq
        if (!TextUtils.isEmpty(first)
                && !first.equals(UserInfoManager.getInstance().getCurrentName())) {
            UserInfoManager.getInstance().saveNameHabit(first, true);
        } else if (TextUtils.isEmpty(first)) {
            UserInfoManager.getInstance().removeSelectedHabit(1);
        }

        // The second value is compared with getCurrentAddress but saved as the mobile habit, type
        // 2.
        if (!TextUtils.isEmpty(second)
                && !second.equals(UserInfoManager.getInstance().getCurrentAddress())) {
            UserInfoManager.getInstance().saveMobileHabit(second, true);
        } else if (TextUtils.isEmpty(second)) {
            UserInfoManager.getInstance().removeSelectedHabit(2);
        }
        if (!TextUtils.isEmpty(third)
                && !third.equals(UserInfoManager.getInstance().getCurrentQq())) {
            UserInfoManager.getInstance().saveQqHabit(third, true);
        } else if (TextUtils.isEmpty(third)) {
            UserInfoManager.getInstance().removeSelectedHabit(6);
        }
        // Reporting runs after all three updates, so it sends the updated state.
        UserHabitReporter.reportUserHabitData(activity, activity, true);
    }

}
