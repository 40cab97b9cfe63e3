/*
 * Reads the activity's pageIndex and tabIndex when it runs, not when it is built, then selects
 * that page and tab.
 */
package so.contacts.hub;

class PageSelectRunnable implements Runnable {
	final YellowPageMainActivity activity;

	PageSelectRunnable (final YellowPageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onPageSelected(activity.pageIndex);
		activity.selectTab(activity.pageIndex, activity.tabIndex);
	}

    } // end class
