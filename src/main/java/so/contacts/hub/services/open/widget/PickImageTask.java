package so.contacts.hub.services.open.widget;

/**
 * Lets the slots take a tap again once the action sheet is up.
 */
class PickImageTask implements Runnable {
	final PhotoUploadViewGroup group;

	PickImageTask(PhotoUploadViewGroup group) {
		this.group = group;
	}

	@Override
	public void run() {
		group.pickingInProgress = false;
	}
}
