/*
 * Drives the payment countdown: each message with what 1 shows remainingTime, subtracts one second
 * and, while time remains, schedules the next tick a second later through payHandler. At zero or
 * below it disables the pay button, shows the timeout text and hides sdk_title.
 */
package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;

class PayCountdownHandler extends Handler {
    final GoodsPaymentActivity activity;

    PayCountdownHandler(GoodsPaymentActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showCountdown(this.activity.remainingTime);
                // The value is shown before it drops. For example, 2000 is shown, becomes 1000 and
                // schedules another tick; then 1000 is shown, becomes 0 and the countdown stops.
                this.activity.remainingTime -= 1000;
                if (this.activity.remainingTime <= 0) {
                    this.activity.setPayButtonState(false);
                    this.activity.countdownView.setText(R.string.order_countdown_alipaywait_timeout);
                    this.activity.findViewById(R.id.sdk_title).setVisibility(View.GONE);
                    return;
                }
                this.activity.payHandler.sendEmptyMessageDelayed(1, 1000);
                this.activity.findViewById(R.id.sdk_title).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
