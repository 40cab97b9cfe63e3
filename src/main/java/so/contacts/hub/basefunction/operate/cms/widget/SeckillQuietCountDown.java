/*
 * Countdown for a SeckillLayout that redraws the current action button and countdown text on each
 * tick; on finish it only redraws the button and starts no further timer, unlike SeckillCountDown.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.CountDownTimer;

final class SeckillQuietCountDown extends CountDownTimer {
	final SeckillLayout owner;

	SeckillQuietCountDown(SeckillLayout layout, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = layout;
	}

	@Override
	public void onFinish() {
		owner.updateButton(owner.actionButton, owner.currentSeckill);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.updateButton(owner.actionButton, owner.currentSeckill);
		owner.updateCountdown(millisUntilFinished);
	}

}
