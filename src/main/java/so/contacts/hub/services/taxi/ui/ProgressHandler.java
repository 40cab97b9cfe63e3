/*
 * Drives the loading UI of an H5BaseFragment from handler messages. 8193 shows the progress bar,
 * 8197 creeps its value forward, 8194 hides it and cancels the 8195 timeout, and 8198 hides and
 * resets it. 8200 loads a URL into the web view, and 8195 and 8196 show error text. The fragment's
 * progress field carries state between messages.
 */
package so.contacts.hub.services.taxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;

class ProgressHandler extends Handler {

	final H5BaseFragment activity;

	ProgressHandler(H5BaseFragment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops every message once the host activity is finishing, so no view of a closing screen
		// is touched.
		if (activity.activity.isFinishing()) {
			return;
		}
		super.handleMessage(msg);

		switch (msg.what) {
		case 8200:
			// load the url carried by the message
			activity.handler.removeMessages(8200);
			// A message whose obj is not a String loads nothing.
			if (msg.obj instanceof String) {
				final String url = (String) msg.obj;
				activity.webView.loadUrl(url);
			}
			break;

		case 8195:
			// page load timed out
			activity.handler.removeMessages(8195);
			activity.showError(activity.context.getResources().getString(R.string.dratavia_netexception_connect_timedout_hint));

			break;
		case 8197:
			activity.handler.removeMessages(8197);
			// Starting from the reset value 1, each tick adds 2 (1, 3, ..., 59). The tick at 59
			// lifts it to 61 and stops rescheduling, so the bar holds there until another message
			// hides it.
			if (activity.progress < 60) {
				activity.progress += 2;// 控制不能大于60 界面没有加载完成不能取消progress bar
				activity.handler.sendEmptyMessageDelayed(8197, 100);
			}
			activity.progressBar.setProgress(activity.progress);
			break;

		case 8198:
			// reset the progress bar
			activity.progressBar.setVisibility(View.GONE);
			activity.progress = 1;
			activity.progressBar.setProgress(activity.progress);

			break;

		case 8194:
			// hide the progress bar and cancel the timeout
			activity.handler.removeMessages(8195);
			activity.handler.removeMessages(8194);
			activity.progressBar.setVisibility(View.GONE);

			break;
		case 8193:
			// show the progress bar
			activity.handler.removeMessages(8193);

			AppLogger.info(H5BaseFragment.tag, "mProgressBar="+activity.progressBar);
			activity.progressBar.setVisibility(View.VISIBLE);

			break;
		case 8196:
			activity.showError(activity.getResources().getString(R.string.dratavia_netexception_hint));

			break;
		default:
			break;
		}
	}
}
