/*
 * Listener for account changes: a refresh, an invalid session, or a logout.
 */
package so.contacts.hub.basefunction.account;

/**
 * 类描述：登出状态变化监听
 */
public interface LogoutListener {

	void onAccountRefresh();
	
	void onSessionInvalid();

	void onLogout();
}
