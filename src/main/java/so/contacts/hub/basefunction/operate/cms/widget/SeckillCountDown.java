/*
 * Countdown for a SeckillLayout: each tick redraws the layout's current action button and passes
 * the remaining millis to updateCountdown; on finish it redraws the button once more and calls the
 * layout's startTimer.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.CountDownTimer;

final class SeckillCountDown extends CountDownTimer {
	final SeckillLayout owner;

	SeckillCountDown(SeckillLayout layout, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = layout;
	}

	@Override
	public void onFinish() {
		owner.updateButton(owner.actionButton, owner.currentSeckill);
		owner.startTimer();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.updateButton(owner.actionButton, owner.currentSeckill);
		owner.updateCountdown(millisUntilFinished);
	}

}
