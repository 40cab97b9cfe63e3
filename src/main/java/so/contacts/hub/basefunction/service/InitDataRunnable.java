/*
 * Runs PlugService's startup work in order on a background thread. It loads static category and
 * CMS data, marks the app initialized, schedules a report check if records are pending, reports
 * user habits, syncs account state and queries the payment config. Because the steps are
 * sequential, the initialized flag is set only after the static loads return.
 */
package so.contacts.hub.basefunction.service;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.msgcenter.report.ReportStore;
import so.contacts.hub.basefunction.operate.cms.manager.OperateConfigManager;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher;

class InitDataRunnable implements Runnable {
	final PlugService service;

	InitDataRunnable(final PlugService service) {
		this.service = service;
	}

	@Override
	public void run() {
		StaticDataLoader.loadCategoryItems();
		StaticDataLoader.loadCmsDefaultData();
		StaticResourceFetcher.initStaticData();

		ContactsApp.setInitialized(true);

		// A count above zero posts message 1003 to the service handler one second later, which
		// makes ReportHandler run a check and start its 30-minute cycle; with nothing pending, no
		// check is scheduled from here.
		int count = ReportStore.getPendingCount(service);
		if (count > 0) {
			service.handler.sendEmptyMessageDelayed(
					1003, 1000);
		}

		UserHabitReporter.reportUserHabitData(service.appContext, null, false);

		// A logged-out account still gets logout run with no callback, while a logged-in one
		// fetches habit data and refreshes the account.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			AccountManager2.getInstance().logout((LoginCallback) null);
		} else {
			UserHabitReporter.getUserHabitData();
			AccountManager2.getInstance().refresh();
		}

		OperateConfigManager.queryPaymentConfig(service.getApplicationContext());

		AppLogger.debug("PlugService", "initPlug plugService initData end =" + System.currentTimeMillis());
	}
}
