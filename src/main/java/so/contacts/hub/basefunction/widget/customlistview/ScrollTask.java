package so.contacts.hub.basefunction.widget.customlistview;

/**
 * Moves the list header's top padding from startY to endY in steps of a fifth of the rest,
 * one step per frame, until it arrives or is cancelled.
 */
class ScrollTask implements Runnable {

	private final CustomListView listView;
	private int current;
	private final int endY;
	private boolean cancelled;

	ScrollTask(CustomListView listView, int startY, int endY) {
		this.listView = listView;
		this.current = startY;
		this.endY = endY;
	}

	void cancel() {
		cancelled = true;
		listView.handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		int step = (endY - current) / 5;
		current = step == 0 ? endY : current + step;
		listView.headerView.setPadding(0, current, 0, 0);
		if (current != endY) {
			listView.handler.postDelayed(this, 16);
		}
	}
}
