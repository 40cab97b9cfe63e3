/*
 * Runnable that reads one habit type's stored entries through HistoryHabitHelper.loadHistory and
 * puts them in the helper's cache. For the mobile type it also resolves names for all loaded
 * numbers and replaces the helper's lookup map with them.
 */
package so.contacts.hub.basefunction.account.user.habit;

import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.services.charge.telephone.traffic.bean.ContactNameLookup;

class HistoryLoadTask implements Runnable {

	final HistoryHabitHelper helper;
	final int habitType;

	@Override
	public void run() {
       List<Object> list = helper.loadHistory(habitType);
       if (list != null)
       {
           helper.historyLists.put(habitType, list);
           if (habitType == UserHabitItem.HABIT_TYPE_MOBILE)
           {
          	 helper.lookupResults = ContactNameLookup.getInstance().getNamesByNumbers(
           		 ContactsApp.getAppContext(), list);
           }
       }
	}
	

	HistoryLoadTask(HistoryHabitHelper helper, int habitType) {
		super();
		this.helper = helper;
		this.habitType = habitType;
	}
}
