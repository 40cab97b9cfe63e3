/*
 * Runs PlugService's periodic pending-report check on the looper it is given. Each message 1003
 * may start an upload thread, and then schedules the next check 30 minutes (1800000 ms) later.
 */
package so.contacts.hub.basefunction.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.msgcenter.report.ReportStore;
import so.contacts.hub.basefunction.msgcenter.report.ReportThread;
import so.contacts.hub.basefunction.utils.NetworkUtils;

class ReportHandler extends Handler {
	final PlugService service;

	ReportHandler(final PlugService service, final Looper looper) {
		super(looper);
		
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Queued 1003 messages are removed first, which keeps a single chain of checks: an
			// early, broadcast-triggered check cancels the scheduled one and restarts the
			// 30-minute timer.
			case 1003:
				// 每30分钟检查一次待上报数据
				service.handler.removeMessages(1003);

				if (NetworkUtils.isNetworkAvailable(service)) {
					int count = ReportStore.getPendingCount(service);

					// A new ReportThread starts only when the network is up, records are pending,
					// and there is no thread that is both alive and unfinished.
					if (count > 0
							&& (null == service.reportThread
									|| !service.reportThread.isAlive() || service.reportThread
										.isFinished())) {
						service.reportThread = new ReportThread(service, service.handler);
						service.reportThread.start();
					}
				}

				AppLogger.debug("PlugService", "do next report after 30m");

				// The next check is scheduled even when the network is down or nothing is pending,
				// so checks continue until onDestroy clears the messages.
				service.handler.sendEmptyMessageDelayed(1003,
						1800000);

				break;
			default:
				break;
		}
	}
}
