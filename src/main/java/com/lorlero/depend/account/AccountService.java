/*
 * Contract for an account provider: opening login and profile screens, reporting login state, and
 * supplying user info and a token that can be requested fresh.
 */
package com.lorlero.depend.account;

import android.app.Activity;
import android.content.Context;

/**
 * 帐号服务
 */
public interface AccountService {
    /**打开登陆界面*/
    void login(Activity context, LoginCallback callback);

    /**
     * 获取用户信息.
     * @return 用户信息或null
     */
    BaseAccountInfo getAccountInfo();

    /**是否已经登陆*/
    boolean isLoggedIn();

    /**打开个人信息界面*/
    void openPersonalInfo(Context context);

    /**获取用户凭证*/
    String getAccountToken(boolean refresh);

    boolean isSupported();

    int getVersion();

    int getLoginType();
}
