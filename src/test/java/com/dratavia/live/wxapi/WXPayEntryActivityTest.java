package com.dratavia.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void wechatPayReturnAnswersUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PayResult> results = new ArrayList<PayResult>();
        PaymentRequest request = new PaymentRequest();
        request.setOrderNo("T1001");
        new PayManager(PayChannels.getChannel(0).getProcessor()).startPay(host, request, new PayResultListener() {
            public void onPayResult(int code, PayResult result) {
                results.add(result);
            }
        }, null);

        // The return WeChat would send for a paid order: WeChat is not installed, so it counts as unpaid.
        Intent intent = new Intent(host, WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(-1, results.get(0).resultStatus);
        assertEquals("T1001", results.get(0).extras.get("out_trade_no"));
    }
}
