/*
 * Robolectric tests of the WeChat pay return screen: each starts a payment from a plain host
 * activity through PaymentViewGroup, then builds WXPayEntryActivity with a return intent and
 * checks what the pay callback received or what the screen shows. Work done off the main thread is
 * awaited with waitFor, which moves the main looper forward while polling a condition.
 */
package com.dratavia.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;
import so.contacts.hub.services.charge.water.electricity.gas.config.WaterElectricityGasConfig;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Collects each PayResult delivered to the pay callback; JUnit makes a new instance for each
     * test method, so every test starts with an empty list.
     */
    private final List<PayResult> results = new ArrayList<PayResult>();

    /**
     * Polls up to 1000 times, each round moving the main looper 10 ms forward and sleeping 5 ms of
     * real time so both posted and background work progress; 1000 rounds make 10 s of looper time
     * and at least 5 s of wall time, after which a still-false condition fails.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /** Pays the order with the WeChat channel of an order screen's pay list. */
    private Activity payWithWeChat(String orderNo) {
        // setup takes the host through create, start and resume before it hosts the pay views.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentViewGroup group = new PaymentViewGroup(host, Collections.singletonList(PayChannels.getChannel(0)));
        PaymentRequest request = new PaymentRequest();
        request.setOrderNo(orderNo);
        request.setPrice(8800);
        // pay must report that it started; the lambda ignores the type and keeps only the result.
        assertTrue(group.pay(request, (type, result) -> results.add(result), new WaterElectricityGasConfig()));
        return host;
    }

    private static Intent weChatReturn(Activity host) {
        // The return intent carries only these two extras, addressed to WXPayEntryActivity from
        // the host.
        return new Intent(host, WXPayEntryActivity.class).putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
    }

    @Test
    public void wechatPayReturnAnswersUnpaid() throws Exception {
        Activity host = payWithWeChat("T1001");
        // Here the result comes from pay itself, before any return screen exists; the return
        // screen must then finish at once.
        waitFor(() -> !results.isEmpty());

        // The return WeChat would send for a paid order: WeChat is not installed, so it counts as unpaid.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReturn(host)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(-1, results.get(0).resultStatus);
        assertEquals("T1001", results.get(0).extras.get("out_trade_no"));
    }

    @Test
    public void aPaidReturnOfALockedOrderShowsTheOrdersPayStateFromTheServer() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name with the shadow package manager, so the
        // app sees WeChat as installed.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity host = payWithWeChat("100000003");

        final WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReturn(host)).setup().get();
        // The detail layout is looked up twice because it may not exist yet; the wait ends once it
        // exists and is visible.
        waitFor(() -> activity.findViewById(R.id.layout_detail) != null
                && activity.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        assertEquals("缴费处理中", ((TextView) activity.findViewById(R.id.pay_state)).getText().toString());

        // The tickets button must open the order detail screen for the same order number.
        activity.findViewById(R.id.btn_my_tickets).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShuiDianMeiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100000003", detail.getStringExtra("order_no"));
    }
}
