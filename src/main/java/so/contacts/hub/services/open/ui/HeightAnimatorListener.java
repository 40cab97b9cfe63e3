/*
 * Animation update listener that resizes the refund page's reason input panel. Each frame's
 * integer value becomes the height in the shared layout params, which are then reapplied to the
 * panel.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ApplyRefundActivity activity;
	final ViewGroup.LayoutParams params;
	
	/**
	 * @param activity 申请售后页面
	 */
	HeightAnimatorListener(ApplyRefundActivity activity, ViewGroup.LayoutParams params){
		this.activity = activity;
		this.params = params;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int value = (Integer) animation.getAnimatedValue();
		params.height = value;
		activity.reasonInputPanel.setLayoutParams(params);
	}
}
