package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayChannels;

import java.util.List;

import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.ui.PaymentActionView;

/**
 * The pay channel list of an order screen: one row per channel, the default one selected; a tap
 * selects a row, and pay runs the selected channel through the PaymentManager.
 */
public class PaymentViewGroup extends LinearLayout implements View.OnClickListener {
    private final PaymentManager paymentManager = new PaymentManager();
    private PaymentActionView selected;

    public PaymentViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(PaymentManager.getPaymentTypes());
    }

    public PaymentViewGroup(Context context, List<PayChannel> channels) {
        super(context);
        init(channels);
    }

    private void init(List<PayChannel> channels) {
        setOrientation(VERTICAL);
        int defaultType = PaymentManager.getDefaultPayType();
        for (PayChannel channel : channels) {
            if (channel == null) {
                continue;
            }
            PaymentActionView row = new PaymentActionView(getContext(), channel);
            row.setOnClickListener(this);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (selected == null || channel.getChannelId() == defaultType) {
                select(row);
            }
        }
    }

    private void select(PaymentActionView row) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = row;
        row.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        select((PaymentActionView) v);
    }

    /** Redraws each channel's status, e.g. after coming back from a pay app. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((PaymentActionView) getChildAt(i)).refreshStatus();
        }
    }

    public PayChannel getCurrentSelectPay() {
        return selected != null ? selected.getPaymentDesc() : null;
    }

    /** Pays with the selected channel; false when no payment was started. */
    public boolean pay(PaymentRequest request, PayResultListener listener, PayConfig config) {
        return paymentManager.pay((Activity) getContext(), getCurrentSelectPay(), request, listener, config);
    }

    /**
     * For an order partly paid from the VIP card (set in the request): payRest tells whether the
     * selected channel pays the rest, else the card pays it all.
     */
    public boolean pay(PaymentRequest request, PayResultListener listener, PayConfig config, boolean payRest) {
        PayChannel channel = payRest ? getCurrentSelectPay() : PayChannels.getChannel(PayChannels.getDefaultChannelId());
        return paymentManager.pay((Activity) getContext(), channel, request, listener, config);
    }

    public boolean startPay(PaymentRequest request, PayResultListener listener, PayConfig config) {
        return pay(request, listener, config);
    }

    public boolean startPay(PaymentRequest request, PayResultListener listener, PayConfig config, boolean payRest) {
        return pay(request, listener, config, payRest);
    }
}
