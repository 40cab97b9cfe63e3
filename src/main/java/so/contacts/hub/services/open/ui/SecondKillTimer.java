/*
 * Countdown for a second-kill promotion on GoodsDetailActivity. Each tick passes the remaining
 * time to showCountdown; at the end the promotion switches to normal pricing.
 */
package so.contacts.hub.services.open.ui;

import android.os.CountDownTimer;
import android.view.View;

import so.contacts.hub.services.open.bean.PromotionActivityDto;

class SecondKillTimer extends CountDownTimer
{
    final GoodsDetailActivity activity;
    final PromotionActivityDto promotion;

    SecondKillTimer( GoodsDetailActivity goodsdetailactivity, long millisInFuture, long countDownInterval, PromotionActivityDto promotionactivitydto )
    {
        super( millisInFuture, countDownInterval );
        activity =  goodsdetailactivity;
		promotion = promotionactivitydto;
    }
	@Override
	public void onFinish()
    {
        // Both flags are cleared before the price and buy button refresh, so they
        // render the normal state.
        activity.secondKillLayout.setVisibility( View.GONE );
        promotion.setIsSecondKill( 0 );
        activity.isSecondKill = false;
        activity.updatePriceDisplay();
        activity.updateBuyButton();
    }

    @Override
    public void onTick(long l)
    {
        // l is the time left in milliseconds, as CountDownTimer reports it.
        activity.showCountdown(l);
    }
	
	
	
}
