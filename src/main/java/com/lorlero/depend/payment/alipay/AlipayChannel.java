/*
 * Describes payment channel 1: it is always enabled, reports refund support, and hands out a new
 * AlipayProcessor on every getProcessor call. Its name, hint texts and icon are looked up by
 * resource name through ResourceHelper against the application context at each call, so a wrong
 * name only shows up at run time. getPayOptions ignores its context and returns default options.
 */
package com.lorlero.depend.payment.alipay;

import android.content.Context;

import com.lorlero.depend.AppContextHolder;
import com.lorlero.depend.log.ResourceHelper;
import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayOptions;
import com.lorlero.depend.payment.PayProcessor;

/**
 * 支付宝支付渠道, id 1
 */
public class AlipayChannel implements PayChannel {

    @Override
    public int getChannelId() {
        return 1;
    }

    @Override
    public String getName() {
        return ResourceHelper.getString(AppContextHolder.getAppContext(), "dratavia_pay_way_zfbzf");
    }

    @Override
    public boolean isSupportRefund() {
        return true;
    }

    @Override
    public PayProcessor getProcessor() {
        return new AlipayProcessor();
    }

    @Override
    public int getFailedHintRes() {
        return ResourceHelper.getStringResId(AppContextHolder.getAppContext(), "dratavia_charge_deal_failed_hint");
    }

    @Override
    public int getRefundTipsRes() {
        // Refund names end in _alipay; the failure hint name is the same one the vip card channel
        // uses.
        return ResourceHelper.getStringResId(AppContextHolder.getAppContext(), "dratavia_charge_traffic_tips_for_ask_for_refund_alipay");
    }

    @Override
    public String getRefundHint() {
        return ResourceHelper.getString(AppContextHolder.getAppContext(), "dratavia_order_status_hint_askforrefund_alipay");
    }

    @Override
    public int getIconId() {
        return ResourceHelper.getDrawableResId(AppContextHolder.getAppContext(), "dratavia_icon_pay_zfbzf");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public PayOptions getPayOptions(Context mContext) {
        return new PayOptions();
    }
}
