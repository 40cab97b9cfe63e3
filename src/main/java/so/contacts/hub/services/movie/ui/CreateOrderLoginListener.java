/*
 * Resumes order creation after a login flow: on success it rechecks the account state and calls
 * activity.requestOrder only if logged in, while cancel and failure do nothing.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class CreateOrderLoginListener implements LoginCallback {
	final CinemaCreateOrderActivity activity;
	CreateOrderLoginListener(CinemaCreateOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel() {
	
	}

	@Override
	public void onFail(int status, String msg) {
		
	}

	@Override
	public void onSuccess() {
		if( AccountManager2.getInstance().isLoggedIn()){
			activity.requestOrder();
		}
	}

}//end class CreateOrderLoginListener
