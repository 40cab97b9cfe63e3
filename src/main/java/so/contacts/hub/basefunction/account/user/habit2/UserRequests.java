/*
 * Two static helpers for the user record. clearUserInfo wipes the locally stored user info through
 * a new UserInfoStore. requestUserInfo posts the app's standard parameters, built from the
 * context, to USER_INFO_URL and hands the raw result to the caller's listener.
 */
package so.contacts.hub.basefunction.account.user.habit2;

import android.content.Context;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.user.bean.AppRequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.storage.db.UserInfoStore;

public class UserRequests {

    /**
     * 清除用户信息
     */
    public static void clearUserInfo() {
        new UserInfoStore().clear();
    }

    /**
     * 请求用户信息
     *
     */
    public static void requestUserInfo(Context cxt, RequestListener listener) {
    	String url = TaskRunner.USER_INFO_URL;
    	AppRequestParams params = new AppRequestParams(cxt);
        HttpClientFactory.getDefault().postParamsAsync(url, params, listener);
    }
}
