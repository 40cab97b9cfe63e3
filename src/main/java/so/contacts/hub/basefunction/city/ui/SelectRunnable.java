/*
 * Captures a smooth flag and a list position, so that a list selection can run later as a Runnable
 * through the activity's smoothSetSelection.
 */
package so.contacts.hub.basefunction.city.ui;

class SelectRunnable implements Runnable {
	final YellowPageCitySelectActivity activity;

	private final boolean smooth;

	private final int position;
	SelectRunnable(  YellowPageCitySelectActivity pYellowPageCitySelectActivity, boolean smooth,
			final int position) {
		this.activity = pYellowPageCitySelectActivity;
		this.smooth = smooth;
		this.position = position;
	}

	public void run() {
		activity.smoothSetSelection(smooth, position);
	}
}
