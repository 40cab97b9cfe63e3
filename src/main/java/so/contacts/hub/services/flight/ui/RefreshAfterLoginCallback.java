/*
 * Resumes the order action after a login started by FlightTicketFragment: on success it starts the
 * fragment's order task, while cancel and failure do nothing.
 */
package so.contacts.hub.services.flight.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class RefreshAfterLoginCallback implements LoginCallback {
	final FlightTicketFragment fragment;
	
	RefreshAfterLoginCallback(FlightTicketFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess() {
		// Rechecks login and that the fragment is still attached, since getActivity returns null
		// after detach.
		if (AccountManager2.getInstance().isLoggedIn() && fragment.getActivity() != null) {
			fragment.startOrderTask();
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
