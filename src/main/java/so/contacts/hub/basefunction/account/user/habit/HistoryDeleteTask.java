/*
 * Runnable that removes one saved habit entry from UserInfoManager storage, identified by habit
 * type, account text and utility kind. HistoryHabitHelper queues it after updating its in-memory
 * list.
 */
package so.contacts.hub.basefunction.account.user.habit;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;

//删除记录的异步任务
class HistoryDeleteTask implements Runnable {
	final HistoryHabitHelper helper;
	final String accountNum;
	final int habitType;
	final int wegType;

	HistoryDeleteTask(HistoryHabitHelper helper,
			String accountNum, int habitType, int wegType) {
		super();
		this.helper = helper;
		this.accountNum = accountNum;
		this.habitType = habitType;
		this.wegType = wegType;
	}

	@Override
	public void run() {
		// Only a null accountNum fails this check and is logged instead of deleted.
		if (accountNum instanceof String) {
			UserInfoManager.getInstance().removeHabitOfType(habitType,
					accountNum, wegType);
		} else {
			AppLogger.info("HistoryHabitHelper",
					"deleteHistoryData historyData not instanceof String");
		}
	}
}
