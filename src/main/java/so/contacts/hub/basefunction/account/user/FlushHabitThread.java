package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;


/**
 * Uploads the stored habit data on its own thread once started; calling run directly would block the
 * caller.
 */
class FlushHabitThread extends Thread {
	final UserInfoManager manager;

	FlushHabitThread(UserInfoManager manager) {
		this.manager = manager;
		Class hackClass = Hack.class;
	}

	public void run() {
		this.manager.uploadHabitData();
	}
}
