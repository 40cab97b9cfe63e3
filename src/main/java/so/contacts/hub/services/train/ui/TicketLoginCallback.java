/*
 * Login callback for the ticket activity: on success it refreshes the activity and then sets
 * loginRefreshed, while failure and cancel are ignored.
 */
package so.contacts.hub.services.train.ui;

import so.contacts.hub.basefunction.account.LoginCallback;

class TicketLoginCallback implements LoginCallback {
    final YellowPageBookTrainTicketActivity activity;

    TicketLoginCallback(YellowPageBookTrainTicketActivity activity) {
        super();
        this.activity = activity;
    }
	@Override
	public void onSuccess() {
		activity.refreshAfterLogin();
		// The flag is set only after refreshAfterLogin has returned.
		activity.loginRefreshed = true;
	}

	@Override
	public void onFail(int failType, String errorMsg) {
	}
	@Override
	public void onCancel() {
	}
}
