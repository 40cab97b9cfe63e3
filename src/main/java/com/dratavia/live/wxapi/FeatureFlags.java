/*
 * Keeps one lazily created WeChat API handle, registered under PayConfig.appId, which getApi and
 * release guard with the class lock. Login counts as enabled only while the installed-app check
 * passes. release unregisters and drops the handle, so the next getApi builds a new one.
 */
package com.dratavia.live.wxapi;

import com.lorlero.depend.AppContextHolder;
import com.lorlero.depend.payment.config.PayConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录: 安装了微信才显示并可用
 */
public class FeatureFlags {

    private static IWXAPI api;

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), PayConfig.appId);
            api.registerApp(PayConfig.appId);
        }
        return api;
    }

    public static boolean isWxLoginEnabled() {
        return PayConfig.isWXAppInstalled(AppContextHolder.getAppContext(), getApi());
    }

    public static boolean isWxLoginAvailable() {
        return isWxLoginEnabled();
    }

    public static void requestAuth(IWXAPI wxApi) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the send time in milliseconds, so each request differs.
        req.state = "wx_login_" + System.currentTimeMillis();
        wxApi.sendReq(req);
    }

    public static synchronized void release() {
        if (api != null) {
            api.unregisterApp();
            api = null;
        }
    }
}
