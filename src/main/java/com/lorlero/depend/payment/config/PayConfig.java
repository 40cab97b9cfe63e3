/*
 * Holds the WeChat app id; isWXAppInstalled returns false for a null context or api, otherwise
 * asks the api.
 */
package com.lorlero.depend.payment.config;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付配置
 */
public class PayConfig {

    public static final String appId = "YOUR_WECHAT_APP_ID";

    public static boolean isWXAppInstalled(Context context, IWXAPI api) {
        return context != null && api != null && api.isWXAppInstalled();
    }
}
