/*
 * Receives the result of the violation report and only logs it: a warning with the error code on
 * failure, and debug output with the full response on success.
 */
package so.contacts.hub.basefunction.account.user.habit2;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.listener.RequestListener;

final class ViolationReportCallback implements RequestListener {

	@Override
	public void onError(int errorCode) {
		AppLogger.warn("AccountInfoUtil",
                "reportViolationInfo onFail[" + errorCode + "]");
	}

	@Override
	public void onSuccess(String response) {
		AppLogger.debug("AccountInfoUtil",
                "reportViolationInfo onSuccess[" + response + "]");
	}

}
