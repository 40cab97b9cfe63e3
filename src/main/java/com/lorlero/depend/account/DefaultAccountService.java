/*
 * Fallback account provider that reports no user, no token and no support. Login and profile
 * requests only start other screens through implicit intent actions.
 */
package com.lorlero.depend.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

public class DefaultAccountService implements AccountService {
    public DefaultAccountService(AccountTag obj) {
        // 引用热修复框架的Hack类
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public BaseAccountInfo getAccountInfo() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public String getAccountToken(boolean refresh) {
        return null;
    }

    @Override
    public void login(Activity context, LoginCallback callback) {
        // Starts whatever activity answers the login action from the given activity; if no
        // activity handles that action, startActivity throws.
        context.startActivity(new Intent("dratavia.android.action.login"));
    }

    @Override
    public void openPersonalInfo(Context context) {
        context.startActivity(new Intent("dratavia.android.action.PersonalInfo"));
    }

    @Override
    public boolean isSupported() {
        // isSupported returns false, while getVersion and getLoginType both return the fixed value
        // 1.
        return false;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getLoginType() {
        return 1;
    }
}
