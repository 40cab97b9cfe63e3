/*
 * When a queued dialog is dismissed, polls the queue head through skipCurrent so the next task can
 * move up.
 */
package com.lorlero.depend.theme.task;

import android.content.DialogInterface;

class QueueDismissListener implements DialogInterface.OnDismissListener {
	
	final TaskHandler handler;
	
	QueueDismissListener(TaskHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.manager.skipCurrent();
	}
}
