/*
 * Stores a fresh copy of a habit item with isupload set to 0, then asks the manager to upload
 * habit data.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.user.bean.HabitDataItem;
import so.contacts.hub.basefunction.utils.ServiceManager;

class SaveHabitItemTask implements Runnable {
	final HabitDataItem item;
	final UserInfoManager manager;

	SaveHabitItemTask(UserInfoManager manager,
			HabitDataItem item) {
		this.manager = manager;
		this.item = item;
		Class hackClass = Hack.class;
	}

	public void run() {
		HabitDataItem habitItem = new HabitDataItem(
				this.item.getSource_type(), this.item.getContent_type(),
				this.item.getContent_data());
		habitItem.setIsupload(Integer.valueOf("0"));
		ServiceManager.getInstance().getService().getCoreDao().insertHabitData(habitItem);
		// Runs after the insert, so the new row is already in the DAO when the upload starts.
		this.manager.uploadHabitData();
	}
}
