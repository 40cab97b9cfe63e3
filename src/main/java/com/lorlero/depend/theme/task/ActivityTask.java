/*
 * Queues the start of an activity: the intent is built at construction, extras are added to it,
 * and run starts it from the stored context.
 */
package com.lorlero.depend.theme.task;

import android.content.Context;
import android.content.Intent;

/**
 *
 * Activity加入任务队列执行方案
 *
 */
public class ActivityTask implements Task {
	private Intent intent;
	private Context context;
	private int priority;

	/**
	 * Leaves the context null, so launch and run do nothing for a task built this way.
	 */
	public ActivityTask() {
		intent = new Intent();
	}

	public ActivityTask(Context context, Class<?> clazz) {
		this.intent = new Intent(context, clazz);
		this.context = context;
	}

	public void launch() {
		if (context != null) {
			context.startActivity(intent);
		}
	}

	public void addExtra(String key, String val) {
		intent.putExtra(key, val);
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public void run() {
		launch();
	}

	@Override
	public boolean isQueueable() {
		return true;
	}

	@Override
	public int getPriority() {
		return priority;
	}
}
