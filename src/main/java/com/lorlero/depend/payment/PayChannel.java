/*
 * Describes one payment method: its id, display name, icon and hint resources, refund support,
 * enabled state, per-context dialog options, and the processor that performs its payments.
 */
package com.lorlero.depend.payment;

import android.content.Context;

public interface PayChannel {
    public int getChannelId();

    public String getName();

    public boolean isSupportRefund();

    public PayProcessor getProcessor();

    public int getFailedHintRes();

    public int getRefundTipsRes();

    public String getRefundHint();

    public int getIconId();

    public boolean isEnabled();

    public PayOptions getPayOptions(Context mContext);
}
