// Stand-in for the WeChat SDK: the API handle answers from this device. WeChat counts as installed
// only when its package is; no request reaches WeChat, and a pay return answers unpaid (ERR_COMM)
// unless WeChat is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        public void unregisterApp() {
            appId = null;
        }

        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Nothing is sent; true only means the request would have gone out, whereas the SDK opens
         * WeChat with it.
         */
        public boolean sendReq(BaseReq req) {
            return req != null && appId != null && isWXAppInstalled();
        }

        /**
         * Only pay responses are read here; any other command type gives false, where the SDK
         * builds the matching response.
         */
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(BaseResp.EXTRA_COMMAND_TYPE, 0) != PayResp.COMMAND_TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = isWXAppInstalled()
                    ? intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                    : BaseResp.ErrCode.ERR_COMM;
            handler.onResp(resp);
            return true;
        }
    }
}
