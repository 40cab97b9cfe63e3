/*
 * Keeps one process-wide list of live BaseUIActivity instances in push order. Activities join with
 * push or addActivity and leave with pop, and callers can look them up by class, finish them in
 * bulk, or run a task on the first one. It also tracks whether the app is in the foreground:
 * onEnterForeground and onEnterBackground re-check ProcessUtils.isAppInForeground only when the
 * flag could flip, and tell the listener on each change. The flag only moves while a listener is
 * set, so without setListener runOnTopActivity never runs its task.
 */
package so.contacts.hub.basefunction.utils;

import android.app.Activity;

import java.util.ArrayList;

import so.contacts.hub.BaseUIActivity;

public class ActivityStack {
	/**
	 * Index 0 is the earliest pushed activity still present; push never adds null, and pop removes
	 * the first entry equal to its argument.
	 */
	private ArrayList<BaseUIActivity> activities = new ArrayList<BaseUIActivity>();
	private static ActivityStack instance = null;
	private ForegroundListener listener;
	private boolean foreground;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 是否是这个实例,有且返回
	 * 
	 * @param cl
	 * @return
	 */
	public <T> T getActivity(Class<T> cl) {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			// Matches the exact runtime class, so subclasses of cl are not returned; the first
			// match in push order wins.
			if (activities.get(i) != null && activities.get(i).getClass().equals(cl)) {
				return (T) activities.get(i);
			}
		}
		return null;
	}

	public ArrayList<Activity> getActivities() {
		// A new list, so callers can change it without touching the stack.
		ArrayList<Activity> arrayList = new ArrayList<Activity>();
		arrayList.addAll(activities);
		return arrayList;
	}

	/**
	 * 在列表中第一个Activity的UI线程上执行一个任务
	 * 
	 * @param i
	 */
	public void runOnTopActivity(int i) {
		// Index 0 is the first pushed activity still in the list, not the most recent one.
		if (foreground == true && !activities.isEmpty()) {
			BaseUIActivity act = activities.get(0);
			act.runOnUiThread(new UiThreadTask(this, act, i));
		}
	}

	public void finishOthers(String noclose) {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			BaseUIActivity activity = activities.get(i);
			if (activity != null && !activity.isFinishing()) {
				// noclose is compared with the fully qualified class name; activities that are
				// already finishing are skipped.
				if (!activity.getClass().getName().equals(noclose)) {
					activity.finish();
				}
			}
		}
	}

	public void push(BaseUIActivity activity) {
		if (activity != null) {
			activities.add(activity);
		}
	}

	/** Pushes the activity unless it is on the stack already. */
	public void addActivity(BaseUIActivity activity) {
		// Dedupes by equals, so the same instance added twice through this method keeps one entry.
		if (!activities.contains(activity)) {
			push(activity);
		}
	}

	/** The first activity of the given class name in push order, or null. */
	public BaseUIActivity findActivity(String className) {
		for (BaseUIActivity activity : activities) {
			if (activity != null && activity.getClass().getName().equals(className)) {
				return activity;
			}
		}
		return null;
	}

	public <T> T findActivity(Class<T> cl) {
		return getActivity(cl);
	}

	public void setListener(ForegroundListener listener) {
		this.listener = listener;
	}

	public void pop(BaseUIActivity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			BaseUIActivity activity = activities.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 有可能是一样的实例,finish掉
	 * 
	 */
	public void finishDuplicates(BaseUIActivity activity) {
		String name = activity.getClass().getName();
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			BaseUIActivity activityTemp = activities.get(i);
			// Only entries whose isFadeEnabled() returns true are considered, and the passed
			// instance itself is never finished, only other instances of its class.
			if (activityTemp != null && activityTemp.isFadeEnabled()) {
				if (activityTemp.getClass().getName().equals(name) && activity != activityTemp) {
					BaseUIActivity act = activities.get(i);
					act.finish();
				}
			}
		}
	}

	// bk
	public void onEnterBackground(BaseUIActivity activity) {
		// foreground starts false, so this can only fire after onEnterForeground has seen a true
		// result.
		if (listener != null && foreground == true) {
			foreground = ProcessUtils.isAppInForeground(activity);
			if (foreground == false) {
				listener.onBackground();
			}
		}
	}

	// fo
	public void onEnterForeground(BaseUIActivity activity) {
		if (listener != null && foreground == false) {
			foreground = ProcessUtils.isAppInForeground(activity);
			if (foreground == true) {
				listener.onForeground();
			}
		}
	}
}
