// Stand-in for the WeChat SDK: a response delivered through IWXAPIEventHandler.onResp; the EXTRA_
// names are the intent extras IWXAPI.handleIntent reads it from.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
