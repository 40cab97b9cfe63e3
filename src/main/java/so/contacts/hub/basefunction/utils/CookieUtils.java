package so.contacts.hub.basefunction.utils;

import android.webkit.CookieManager;

import com.lorlero.depend.config.EnvironmentConfig;

/**
 * The Cookie header the app's requests carry: the cookies the app's web pages hold for its server,
 * so native calls share their session.
 */
public class CookieUtils {

    public static String getCookie() {
        String cookie = CookieManager.getInstance().getCookie(EnvironmentConfig.API_BASE_URL);
        return cookie == null ? "" : cookie;
    }

    /** Whether the words are a sum such as "12*3+4" (numbers joined by + - * /). */
    public static boolean isExpression(String words) {
        return words.replace(" ", "").matches("\\(*\\d+(\\.\\d+)?\\)*([-+*/×÷]\\(*\\d+(\\.\\d+)?\\)*)+");
    }
}
