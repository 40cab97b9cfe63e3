/*
 * Implements the account service as a lazily created singleton that restores the stored session
 * into userInfo at construction. Login requests record the calling activity and callback through
 * startRequest, then hand the work to background tasks on TaskRunner. Results come back through
 * notifyResult or finishLogin, which go to a handler on the main looper, so callbacks run on the
 * UI thread. Logout clears the stored session, the cached addresses and the vouchers, then posts a
 * logout task to that handler. The token check posts the current pass or session token to the
 * check URL and counts only ret_code "0000" as valid.
 */
package so.contacts.hub.basefunction.account;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.account.DefaultAccountService;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.bean.UserInfo;
import so.contacts.hub.basefunction.account.callback.AccountCallback;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

/**
 * The account service behind AccountManager2: the login screens, the session kept on the device,
 * the token check and the logout listeners.
 */
public class AccountManager implements AccountService {
	/**
	 * Volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
	 * built instance.
	 */
	private static volatile AccountManager instance;

	/**
	 * Bound to the main looper, so messages and tasks posted from background threads run on the UI
	 * thread.
	 */
	final AccountHandler handler = new AccountHandler(this, Looper.getMainLooper());
	final SessionStore sessionStore = new SessionStore();
	final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();
	/**
	 * This is the same list object as logoutListeners, not a copy, so a change through either name
	 * shows in both.
	 */
	final List<LogoutListener> listeners = logoutListeners;
	UserInfo userInfo;
	WeakReference<Activity> activityRef;
	LoginCallback loginCallback;
	boolean showLoading;
	boolean loginInProgress;
	int lastErrorCode = -1;
	/** The caller's callback while the login screen is open; the screen answers it on close. */
	private com.lorlero.depend.account.LoginCallback pageCallback;

	/**
	 * Restoring the saved session here lets isLoggedIn and getToken answer right after the process
	 * starts.
	 */
	private AccountManager() {
		userInfo = sessionStore.load();
	}

	public static AccountManager getInstance() {
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	static AccountService createService() {
		return getInstance();
	}

	/** Opens the login screen; the callback is answered when the screen closes. */
	@Override
	public void login(Activity activity, LoginCallback callback) {
		loginInProgress = true;
		// The adapter is kept so the login screen can fetch it through getLoginCallback and answer
		// it when it closes.
		pageCallback = new LoginCallbackAdapter(this, callback);
		new DefaultAccountService(this).login(activity, pageCallback);
	}

	@Override
	public void loginOrRelogin(Activity activity, LoginCallback callback) {
		// A loading dialog is shown only when an activity is given, and startRequest also requires
		// it to be a BaseActivity.
		startRequest(activity, callback, activity != null);
		TaskRunner.execute(new LoginStateChecker(this));
	}

	public void loginByPassword(Activity activity, String phone, String password, LoginCallback callback) {
		startRequest(activity, callback, false);
		// The application context is passed so the background task does not hold on to the
		// activity.
		TaskRunner.execute(new LoginByPasswordTask(this, phone, password, activity.getApplicationContext()));
	}

	public void loginByCaptcha(Activity activity, String phone, String captcha, LoginCallback callback) {
		startRequest(activity, callback, false);
		TaskRunner.execute(new LoginByCaptchaTask(this, phone, captcha, activity.getApplicationContext()));
	}

	/** Answers 105 or 106 through the callback. */
	public void resetPassword(Activity activity, String phone, String password, String captcha, LoginCallback callback) {
		startRequest(activity, callback, false);
		TaskRunner.execute(new ResetPasswordTask(this, phone, password, captcha));
	}

	public void verifyCaptcha(Activity activity, String phone, String captcha, LoginCallback callback) {
		startRequest(activity, callback, false);
		TaskRunner.execute(new VerifyCaptchaTask(this, phone, captcha, "200005"));
	}

	public void sendCaptcha(Activity activity, String phone, String captchaType, CaptchaCallback<String> callback) {
		TaskRunner.execute(new GetCaptchaTask(this, phone, captchaType, callback));
	}

	private void startRequest(Activity activity, LoginCallback callback, boolean loading) {
		// A weak reference lets a closed activity be collected while its request is still running.
		activityRef = new WeakReference<Activity>(activity);
		loginCallback = callback;
		// For example, loginByPassword passes false, so no dialog appears even when the caller is
		// a BaseActivity.
		showLoading = loading && activity instanceof so.contacts.hub.BaseActivity;
		if (showLoading) {
			((so.contacts.hub.BaseActivity) activity).showLoadingDialog();
		}
		loginInProgress = true;
	}

	void notifyResult(int what, int code, String message) {
		// The code travels as arg1 and the message as obj; the handler receives it on the main
		// thread.
		handler.obtainMessage(what, code, 0, message).sendToTarget();
	}

	void finishLogin() {
		handler.post(new LoginSuccessTask(this));
	}

	/** The push alias and tags of the previous account no longer apply. */
	void saveLoginInfo(Context context) {
		// The context is not used; only the push alias and tag set are reset.
		ContactsApp.onAccountChanged();
	}

	void saveSession(String json) {
		sessionStore.save(json);
		// Reloading from the store keeps userInfo equal to what was saved, and malformed JSON
		// leaves userInfo null.
		userInfo = sessionStore.load();
	}

	String encryptPassword(String password) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes());
		// BigInteger(1, ...) reads the digest as a positive number and %032x pads it to 32 hex
		// digits, so a digest starting with byte 0x0a still begins with "0a".
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** Asks the server whether the pass token (or, with false, the session token) is still valid. */
	boolean refreshSession(boolean byToken) {
		// This reads the stored session, not the in-memory userInfo, so it returns false when
		// nothing is saved.
		UserInfo user = sessionStore.load();
		if (user == null) {
			return false;
		}
		String body = byToken ? "pt_token=" + user.getToken() : "open_token=" + user.getSessionId();
		try {
			String response = HttpClientFactory.getDefault().postWithContentType(TaskRunner.CHECK_TOKEN_URL,
					body, "application/x-www-form-urlencoded");
			// A missing ret_code gives "" and counts as invalid; any network or parse error also
			// returns false.
			return "0000".equals(new JSONObject(response).optString("ret_code"));
		} catch (Exception e) {
			AppLogger.warn("DrataviaAccountImpl", "refreshSession fail", e);
			return false;
		}
	}

	boolean checkSessionValid() {
		return refreshSession(false);
	}

	@Override
	public boolean canAutoLogin() {
		// Either stored token is enough for auto-login.
		return sessionStore.hasToken() || sessionStore.hasSession();
	}

	@Override
	public boolean isLoggedIn() {
		// Only a non-empty pass token counts; a session id alone does not make the user logged in.
		return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
	}

	@Override
	public String getToken() {
		return userInfo == null ? null : userInfo.getToken();
	}

	@Override
	public String getUserId() {
		return userInfo == null ? null : userInfo.getUserId();
	}

	@Override
	public String getSessionId() {
		return userInfo == null ? null : userInfo.getSessionId();
	}

	/** Logs the user in; the activity hears when the account is ready, failed or was cancelled. */
	public <T extends Activity & AccountCallback> void requestUserInfo(final T activity) {
		login(activity, new LoginCallback() {
			public void onSuccess() { activity.onAccountReady(); }
			public void onFail(int errorCode, String errorDetail) { activity.showError(errorCode); }
			public void onCancel() { activity.onEmpty(); }
		});
	}

	public UserInfo getCurrentUser() {
		return userInfo;
	}

	/** relateType -1 takes the first linked account, any other value the one of that type. */
	@Override
	public RelateUserResponse fetchRelateUser(int relateType) {
		if (userInfo == null || userInfo.getRelateUsers() == null) {
			return null;
		}
		for (RelateUserResponse user : userInfo.getRelateUsers()) {
			// Returns the first match in list order; for example, -1 returns element 0 of a
			// non-empty list.
			if (relateType == -1 || user.accType == relateType) {
				return user;
			}
		}
		return null;
	}

	public String getAccountName() {
		RelateUserResponse user = fetchRelateUser(1);
		return user == null ? null : user.accName;
	}

	@Override
	public void clearLogin(Context context) {
		// The stored session is cleared before the in-memory one, so a later load cannot bring it
		// back.
		sessionStore.clear();
		userInfo = null;
		// The user's cached addresses, the one last picked for an order and their coupons go with the login.
		PreferenceStore.getInstance().putString(false, "pt_preferences", "pt_user_address_list", "");
		AddressManager.getInstance().clearUserLocation();
		TaskRunner.getInstance().getVoucherDb().clearVouchers();
		// Posted to the main handler, so it runs on the UI thread after clearLogin has returned.
		handler.post(new LogoutNotifyTask(this));
	}

	public void logout(int reason) {
		AppLogger.info("DrataviaAccountImpl", "logout " + reason);
		clearLogin(ContactsApp.getAppContext());
	}

	/** Checks the token in the background; an expired session clears the login. */
	@Override
	public void refresh() {
		TaskRunner.execute(new CheckTokenTask(this));
	}

	@Override
	public void addLogoutListener(LogoutListener listener) {
		// Null and duplicate listeners are ignored, so each listener appears in the list at most
		// once.
		if (listener != null && !logoutListeners.contains(listener)) {
			logoutListeners.add(listener);
		}
	}

	@Override
	public void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}

	public com.lorlero.depend.account.LoginCallback getLoginCallback() {
		return pageCallback;
	}

	public void setLoginCallback(com.lorlero.depend.account.LoginCallback callback) {
		pageCallback = callback;
	}

	/** Drops the login screen's references once it closes. */
	@Override
	public void release(Context context) {
		// pageCallback is kept; only the references set by startRequest are dropped.
		activityRef = null;
		loginCallback = null;
		showLoading = false;
	}
}
