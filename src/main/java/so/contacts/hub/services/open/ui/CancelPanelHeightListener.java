/*
 * Updates the cancel screen's extra layout height while a ValueAnimator runs. Each frame, the
 * animated value is cast to Integer, so the animator must emit ints; that value is stored in the
 * shared layout params, which are then reapplied.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class CancelPanelHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final CancelOrderActivity activity;
    final ViewGroup.LayoutParams layoutParams;

    CancelPanelHeightListener(CancelOrderActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        this.layoutParams.height = height;
        this.activity.extraLayout.setLayoutParams(this.layoutParams);
    }
}
