/*
 * Contract for an account back end: login and automatic relogin, token, user and session access,
 * logout-listener registration, related-user lookup by type, and refresh. It extends the library's
 * AccountTag. AccountManager2 calls each of these methods on a single implementation.
 */
package so.contacts.hub.basefunction.account;

import android.app.Activity;
import android.content.Context;

import com.lorlero.depend.account.AccountTag;

import so.contacts.hub.basefunction.net.bean.RelateUserResponse;

/**
 * 帐号管理接口
 */
public interface AccountService extends AccountTag {

    void login(Activity activityRef, LoginCallback callback);

    void clearLogin(Context context);

    void addLogoutListener(LogoutListener logoutListener);

    void loginOrRelogin(Activity activityRef, LoginCallback callback);

    void release(Context context);

    void removeLogoutListener(LogoutListener logoutListener);

    boolean isLoggedIn();

    String getToken();

    String getUserId();

    String getSessionId();

	RelateUserResponse fetchRelateUser(int relateType);
	
	boolean canAutoLogin();
	
	void refresh();
	
}
