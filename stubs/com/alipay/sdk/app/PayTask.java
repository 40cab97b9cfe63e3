// Stand-in for the Alipay SDK: no Alipay client is reachable, so pay answers unpaid in Alipay's
// result form: 4001 (order data wrong) for empty order info, else 4000 (payment failed).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        int status = TextUtils.isEmpty(orderInfo) ? 4001 : 4000;
        String memo = status == 4001 ? "order info is empty" : "Alipay is not available";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
