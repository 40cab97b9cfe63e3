/*
 * Counts down the time left on a cinema order. On each tick it writes the remaining time into
 * timeText, using the format string from resources, and keeps the countdown container shown.
 */
package so.contacts.hub.services.movie.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.DateUtils;

class OrderCountDownTimer extends CountDownTimer {
    final CinemaCreateOrderActivity activity;
    final TextView timeText;
    final TextView countdownContainer;

    OrderCountDownTimer(CinemaCreateOrderActivity activity, long millisInFuture, long countDownInterval,
            TextView timeText, TextView countdownContainer) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timeText = timeText;
        this.countdownContainer = countdownContainer;
    }

    @Override
    public void onFinish() {
        // When time runs out, the text shows the finished message, the countdown container and the
        // submit button are hidden, and the activity's countDownTimer reference is cleared.
        timeText.setText(R.string.order_countdown_finished);
        countdownContainer.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.GONE);
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeString = DateUtils.formatDateMillis(millisUntilFinished, activity.getString(R.string.order_stauts_query_time));
        timeText.setText(timeString);
        countdownContainer.setVisibility(View.VISIBLE);
    }
}
