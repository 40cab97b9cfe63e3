/*
 * Runs YellowPageCalendarActivity.loadCalendarData on its own thread with the count given at
 * construction (60 or 365 from setupCalendar); the result comes back through the activity's
 * handler.
 */
package so.contacts.hub.basefunction.widget.calendar;

class DataLoadThread extends Thread {

	final YellowPageCalendarActivity activity;
	private int intervalSeconds = 60;
	public DataLoadThread(YellowPageCalendarActivity activity,int intervalSeconds) {
		this.activity = activity;
		this.intervalSeconds = intervalSeconds;
	}

	@Override
	public void run() {
		activity.loadCalendarData(intervalSeconds);
	}

	
}
