/*
 * Channel with id 0 that takes its processor, enabled state and pay options from an optional
 * delegate channel given through setDelegate. Its name, icon and hint resources are looked up by
 * name from the app context. Without a delegate it reports itself disabled and returns default
 * PayOptions. Its processor then fails any payment with status -1. getProcessor builds a new
 * wrapper on each call, so a delegate set later still takes effect.
 */
package com.lorlero.depend.payment.channel;

import android.content.Context;

import com.lorlero.depend.AppContextHolder;
import com.lorlero.depend.log.ResourceHelper;
import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayOptions;
import com.lorlero.depend.payment.PayProcessor;

public class WxPayChannel implements PayChannel {
    private PayChannel delegate;
    private PayProcessor processor;

    @Override
    public int getChannelId() {
        return 0;
    }

    @Override
    public String getName() {
        return ResourceHelper.getString(AppContextHolder.getAppContext(), "dratavia_pay_way_wxzf");
    }

    @Override
    public PayProcessor getProcessor() {
        if (delegate != null) {
            // The wrapper keeps type 0 and WX_ORDER_URL whatever the delegate's processor reports;
            // only conversion, parsing, checks and payment reach it.
            processor = delegate.getProcessor();
            return new PayProcessorWrapper(processor);
        } else {
            return new PayProcessorWrapper(null);
        }
    }

    @Override
    public int getRefundTipsRes() {
        return ResourceHelper.getStringResId(AppContextHolder.getAppContext(), "dratavia_charge_traffic_tips_for_ask_for_refund_alipay");
    }

    @Override
    public String getRefundHint() {
        return ResourceHelper.getString(AppContextHolder.getAppContext(), "dratavia_order_status_hint_askforrefund_alipay");
    }

    @Override
    public int getFailedHintRes() {
        return ResourceHelper.getStringResId(AppContextHolder.getAppContext(), "dratavia_charge_deal_failed_hint");
    }

    @Override
    public boolean isSupportRefund() {
        // Fixed at false even with a delegate, unlike isEnabled and getPayOptions, which consult
        // it.
        return false;
    }

    /**
     * Passing null clears the delegate; every later call reads the current value, so the channel
     * turns disabled again.
     */
    public void setDelegate(PayChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getIconId() {
        return ResourceHelper.getDrawableResId(AppContextHolder.getAppContext(), "dratavia_icon_pay_wxzf");
    }

    @Override
    public boolean isEnabled() {
        // Without a delegate the channel is disabled, which lets callers hide it.
        return delegate != null ? delegate.isEnabled() : false;
    }

    @Override
    public PayOptions getPayOptions(Context mContext) {
        // Falls back to a dialog with an empty title and message when no delegate is set.
        return delegate != null ? delegate.getPayOptions(mContext) : new PayOptions();
    }
}
