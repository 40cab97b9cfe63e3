package so.contacts.hub.basefunction.h5.helper;

import android.net.Uri;
import android.text.TextUtils;

import so.contacts.hub.basefunction.account.AccountManager2;

/** Adds the signed-in user (pt_token, user_id) to an address of the app's pages and services. */
public class UrlHelper {

    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String token = AccountManager2.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("pt_token", token)
                .appendQueryParameter("user_id", AccountManager2.getInstance().getUserId())
                .build().toString();
    }
}
