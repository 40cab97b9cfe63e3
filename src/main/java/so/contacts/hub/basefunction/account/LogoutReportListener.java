/*
 * Request listener for the logout status report that only logs: the raw response on success, or
 * the numeric error on failure. Neither outcome changes account state.
 */
package so.contacts.hub.basefunction.account;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import com.lorlero.depend.log.AppLogger;

final class LogoutReportListener implements RequestListener {
	LogoutReportListener() {
	}

	@Override
	public void onSuccess(String response) {
		AppLogger.info("DrataviaAccountImpl", response);
	}

	@Override
	public void onError(int error) {
		AppLogger.info("DrataviaAccountImpl", "reportLogoutStatus fail because " + error);
	}
}
