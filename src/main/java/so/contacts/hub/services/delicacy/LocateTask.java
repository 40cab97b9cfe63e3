package so.contacts.hub.services.delicacy;

/** Starts the search around the place just located. */
final class LocateTask implements Runnable {
	final YellowPageDelicacyActivity activity;

	LocateTask(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.createSolution(activity.latitude, activity.longitude, activity.city);
	}
}
