/*
 * Turns the report broadcast action into an immediate message 1003 on the service handler, which
 * runs a pending-report check on the main thread.
 */
package so.contacts.hub.basefunction.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

class ReportBroadcastReceiver extends BroadcastReceiver {
	final PlugService service;

	private ReportBroadcastReceiver(final PlugService service) {
		this.service = service;
	}

	/**
	 * The handler argument is accepted but never stored; construction goes through the private
	 * constructor.
	 */
	@SuppressWarnings("unused")
	ReportBroadcastReceiver(final PlugService service, final ReportHandler handler) {
		this(service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Null or empty actions are ignored, and actions other than the report action are only
		// logged.
		if (!TextUtils.isEmpty(action)) {
			AppLogger.info("RemindBroadcastReceiver", "action=" + action);
			if ("so.contacts.hub.msgreport.action_report".equals(action)) {
				service.handler.sendEmptyMessage(1003);
			}
		}
	}
}
