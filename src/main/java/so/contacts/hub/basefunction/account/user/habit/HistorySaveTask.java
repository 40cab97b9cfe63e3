/*
 * Runnable that writes one newly added habit entry to UserInfoManager storage, choosing the store
 * call by habit type. Utility beans go to addWegBean, and Strings go to the mobile, name, QQ or
 * game-account saver. An entry whose class does not match its type, or a type with no saver, is
 * only logged.
 */
package so.contacts.hub.basefunction.account.user.habit;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;

class HistorySaveTask implements Runnable {

	final HistoryHabitHelper helper;
	final int habitType;
	final Object historyData;

	@Override
	public void run() {
		if (habitType == UserHabitItem.HABIT_TYPE_WEG) {
			if (historyData instanceof UserHabitWEGBean) {
				UserInfoManager.getInstance().addWegBean(
						(UserHabitWEGBean) historyData);
			} else {
				AppLogger
						.info("HistoryHabitHelper",
								"saveHistoryData historyData not instanceof UserHabitWEGBean");
			}
		} else {
			if (historyData instanceof String) {
				// The address, car and passenger types reach the final else below and are logged,
				// not stored.
				if (habitType == UserHabitItem.HABIT_TYPE_MOBILE) {
					UserInfoManager.getInstance().saveMobileHabit(
							(String) historyData, false);
				} else if (habitType == UserHabitItem.HABIT_TYPE_NAME) {
					UserInfoManager.getInstance().saveNameHabit(
							(String) historyData, false);
				} else if (habitType == UserHabitItem.HABIT_TYPE_QQ) {
					UserInfoManager.getInstance().saveQqHabit(
							(String) historyData, false);
				} else if (habitType == UserHabitItem.HABIT_TYPE_GAME_ACCOUNT) {
					UserInfoManager.getInstance().addGameAccount(
							(String) historyData);
				} else {
					AppLogger
							.info("HistoryHabitHelper",
									"saveHistoryData historyData is not mobile ,name,qq or game account.");
				}
			} else {
				AppLogger
						.info("HistoryHabitHelper",
								"saveHistoryData historyData not instanceof String");
			}
		}
	}

	HistorySaveTask(HistoryHabitHelper helper, int habitType, Object historyData) {
		super();
		this.helper = helper;
		this.habitType = habitType;
		this.historyData = historyData;
	}
}
