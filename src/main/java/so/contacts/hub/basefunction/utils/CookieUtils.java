package so.contacts.hub.basefunction.utils;

import android.text.TextUtils;

import so.contacts.hub.basefunction.account.AccountManager2;

/**
 * The Cookie header the app's requests carry: the signed-in user's token, or nothing.
 */
public class CookieUtils {

    public static String getCookie() {
        String token = AccountManager2.getInstance().getToken();
        return TextUtils.isEmpty(token) ? "" : "pt_token=" + token;
    }
}
