/*
 * Runnable that reports a login result to the fragment's page. It calls callBackOnLogin with the
 * flag, user id and user name as single-quoted script arguments.
 */
package so.contacts.hub.basefunction.h5.ui;

class LoginCallbackTask implements Runnable {
	final H5Fragment fragment;
    final boolean loggedIn;
    final String userId;
    final String userName;

	LoginCallbackTask(H5Fragment fragment, final boolean loggedIn, final String userId, final String userName) {
		super();
		this.fragment = fragment;
		this.loggedIn = loggedIn;
        this.userId = userId;
        this.userName = userName;
	}

	@Override
	public void run() {
		fragment.webView.loadUrl("javascript:callBackOnLogin('" + loggedIn + "','" + escapeJs(userId) + "','"
                + escapeJs(userName) + "')");
	}

	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped first so the backslashes added later for quotes and line breaks
		// are not doubled. Example: a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
}
