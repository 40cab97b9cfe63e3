/*
 * Turns a UserHabit's violation record into habit items through the manager, inserts each one with
 * the core DAO, then hands violationInfo to saveViolations.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.UserHabit;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.utils.ServiceManager;

class UploadViolationTask implements Runnable {
	final UserInfoManager manager;
	final UserHabit violation;

	UploadViolationTask(UserInfoManager manager,
			UserHabit violation) {
		this.manager = manager;
		this.violation = violation;
		Class hackClass = Hack.class;
	}

	public void run() {
		List<UserHabitItem> items = this.manager.buildHabitItems(this.violation);
		// A null item list skips the inserts, but saveViolations still runs afterwards.
		if (items != null) {
			for (UserHabitItem item : items) {
				ServiceManager.getInstance().getService().getCoreDao().insertUserHabit(item);
			}
		}
		this.manager.saveViolations(this.violation.violationInfo);
	}
}
