/*
 * Runs the tasks QueueWorker posts, on the main looper, and records queueable ones so each runs
 * only once.
 */
package com.lorlero.depend.theme.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.theme.listener.ThemeDialog;

class TaskHandler extends Handler {
	
	final TaskQueue manager;

	TaskHandler(TaskQueue manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		final int MSG_RUN = 0x101;
		switch (msg.what) {
			case MSG_RUN:
				Task task = (Task) msg.obj;
				// Tasks already in finished are skipped, so a queueable task that returns to the
				// head is not run again. Non-queueable tasks are removed from the queue right
				// after running. Queueable ThemeDialog tasks get a dismiss listener that polls the
				// head.
				if (task != null && !manager.contains(task)) {
					task.run();
					if (!task.isQueueable()) {
						manager.remove(task);
					} else {
						if(task instanceof ThemeDialog){
							((ThemeDialog)task).setOnDismissListener(new QueueDismissListener(this));
						}
						manager.finished.add(task);
					}
				}
				break;
			default:
				break;
		}
	}
}
