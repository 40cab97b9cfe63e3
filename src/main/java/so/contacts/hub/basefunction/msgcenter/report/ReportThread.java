/*
 * Posts each stored report body to the server's msgreport endpoint on its own thread. A body
 * leaves the store only when a response comes back, so failed ones wait for the next run.
 */
package so.contacts.hub.basefunction.msgcenter.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;

/** Sends the pending message reports; each one sent leaves the store. */
public class ReportThread extends Thread {

	private final Context context;

	private volatile boolean finished = false;

	public ReportThread(Context context, Handler handler) {
		this.context = context;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		SharedPreferences prefs = ReportStore.prefs(context);
		for (String body : prefs.getAll().keySet()) {
			String response = HttpClientFactory.getDefault().post(TaskRunner.SERVER_URL + "/msgreport/report", body);
			if (response != null) {
				prefs.edit().remove(body).commit();
			}
		}
		// Set once the loop ends, failures included; volatile so another thread polling isFinished
		// sees it.
		finished = true;
	}
}
