/*
 * A singleton that forwards account operations to one AccountService, obtained once from
 * AccountManager.createService. logout and loginOrRelogin both call the service's loginOrRelogin,
 * and logout passes a null activity. loginOrRelogin falls back to a plain login when the service
 * reports it cannot log in automatically. Related-user queries go through fetchRelateUser with
 * type -1 or 1.
 */
package so.contacts.hub.basefunction.account;

import android.app.Activity;
import android.content.Context;

import com.lorlero.depend.account.DefaultAccountService;

import so.contacts.hub.basefunction.net.bean.RelateUserResponse;

/**
 * 帐号管理入口（单例），将调用转发给帐号服务
 */
public class AccountManager2 {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile AccountManager2 instance;
	
	private AccountService service;
	
	private AccountManager2() {
		service = AccountManager.createService();
	}
	
	public static AccountManager2 getInstance() {
		if (instance == null) {
			synchronized (AccountManager2.class) {
				if (instance == null) {
					instance = new AccountManager2();
				}
			}
		}
		return instance;
	}

	public void login(Activity activityRef, LoginCallback callback) {
		service.login(activityRef, callback);
	}

	public void clearLogin(Context context) {
		service.clearLogin(context);
	}

	public void logout(LoginCallback callback) {
		service.loginOrRelogin(null, callback);
	}

	public void addLogoutListener(LogoutListener logoutListener) {
		service.addLogoutListener(logoutListener);
	}

	/**
	 * canAutoLogin picks the path: for example, with no stored credentials it returns false and
	 * the plain login flow runs instead.
	 */
	public void loginOrRelogin(Activity activityRef, LoginCallback callback) {
		if (service.canAutoLogin()) {
			service.loginOrRelogin(activityRef, callback);
		} else {
			service.login(activityRef, callback);
		}
	}

	public void release(Context context) {
		service.release(context);
	}

	public void removeLogoutListener(LogoutListener logoutListener) {
		service.removeLogoutListener(logoutListener);
	}

	public boolean isLoggedIn() {
		return service.isLoggedIn();
	}

	public String getToken() {
		return service.getToken();
	}

	public String getUserId() {
		return service.getUserId();
	}

	public String getSessionId() {
		return service.getSessionId();
	}
	
	public RelateUserResponse getRelateUser() {
		// This lookup passes type -1, while getAccountName passes 1. hasRelateUser treats any
		// non-null result from this call as having a related user.
		return service.fetchRelateUser(-1);
	}
	
	public boolean hasRelateUser() {
		return getRelateUser() != null;
	}
	
	public String getAccountName() {
		RelateUserResponse response = service.fetchRelateUser(1);
		return response == null ? null : response.accName;
	}
	
	public void refresh() {
		service.refresh();
	}

	/** Opens the personal info screen (the intent the account library sends). */
	public void showUserCenter(Context context) {
		// Each call wraps the current service in a new DefaultAccountService.
		new DefaultAccountService(service).openPersonalInfo(context);
	}
	
}
