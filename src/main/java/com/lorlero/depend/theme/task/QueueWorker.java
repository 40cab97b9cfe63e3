/*
 * Background thread that every 200 ms peeks at the queue head and posts it to the main-thread
 * handler whenever the head changes. It never removes tasks itself.
 */
package com.lorlero.depend.theme.task;

import android.os.Message;

import com.lorlero.depend.log.AppLogger;

class QueueWorker extends Thread {
	
	final TaskQueue manager;
	
	private volatile boolean stopped;
	
	QueueWorker(TaskQueue manager) {
		this.manager = manager;
	}

	/**
	 * Clears pending tasks and sets the flag, which the loop sees after its current sleep.
	 */
	public void quit() {
		manager.queue.clear();
		stopped = true;
	}
	
	@Override
	public void run() {
		super.run();
		while (!stopped) {
			try {
				// An interrupt is only logged; the loop goes on until quit sets stopped.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				AppLogger.debug(TaskQueue.TAG, "catch InterruptedException throw by MyThread.run", e);
			}
			
			// 队首任务有变化时交给主线程执行
			Task task = manager.queue.peek();
			if (task != null && manager.current != task) {
				manager.current = task;
				Message.obtain(manager.handler, 0x101, task).sendToTarget();
			}
		}
	}
}
