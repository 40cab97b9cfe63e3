// Stand-in for the WeChat SDK: the response to a WeChat Pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int COMMAND_TYPE = 5;
}
