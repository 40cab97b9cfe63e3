/*
 * Logs each outcome of a single-field habit report, then passes it unchanged to an optional
 * delegate, which may be null.
 */
package so.contacts.hub.basefunction.account.user.habit2;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.listener.RequestListener;

final class ReportHabitCallbackWrapper implements RequestListener {

	final RequestListener delegate;
	
	ReportHabitCallbackWrapper(RequestListener delegate){
		this.delegate = delegate;
	}
	
	@Override
	public void onError(int errorCode) {
		AppLogger.warn("AccountInfoUtil",
                "ReportUserHabitDataRequest onFail[" + errorCode + "]");
		// The log entry is written before the delegate runs, so it is kept even if the delegate
		// throws.
		if(delegate != null){
			delegate.onError(errorCode);
		}
	}

	@Override
	public void onSuccess(String response) {
		AppLogger.debug("AccountInfoUtil",
				"ReportUserHabitDataRequest onSuccess[" + response + "]");
		if(delegate != null){
			delegate.onSuccess(response);
		}
	}
}
