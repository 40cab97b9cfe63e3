/*
 * Counts down the remaining time on the ticket order screen, showing it in one text view with a
 * hint in another. When time runs out it shows the expired text, hides the hint and the submit
 * button, and clears the activity's countDownTimer reference.
 */
package so.contacts.hub.services.movie.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.DateUtils;

/**
 * 倒计时工具
 *
 */
class SmsCodeCountDownTimer extends CountDownTimer {

    final CommticketCreateOrderActivity activity;
    final TextView timeTextView;
    final TextView hintTextView;

    /**
     * 构造函数
     * @param millisInFuture
     *         倒计的总时间 (单位: 毫秒)
     * @param countDownInterval
     *         倒计时的步长 (单位: 毫秒)
     * @param timeTextView
     *         显示剩余时间的TextView
     * @param hintTextView
     *         显示剩余时间提示的TextView
     */
    SmsCodeCountDownTimer(CommticketCreateOrderActivity activity, long millisInFuture, long countDownInterval, TextView timeTextView, TextView hintTextView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timeTextView = timeTextView;
        this.hintTextView = hintTextView;
    }

    @Override
    public void onFinish() {
        timeTextView.setText(R.string.o2o_sms_code_button_remaining_delay_expired);
        hintTextView.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.GONE);
        // Setting the field to null drops the activity's reference to this finished timer.
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // goodsName holds the remaining-time format string, which DateUtils.formatDateMillis fills
        // from the milliseconds left.
        String goodsName = activity.getString(R.string.o2o_sms_time_remaining_fmt);
        String remainingDelay = DateUtils.formatDateMillis(millisUntilFinished, goodsName);
        timeTextView.setText(remainingDelay);
        hintTextView.setVisibility(View.VISIBLE);
    }
}
