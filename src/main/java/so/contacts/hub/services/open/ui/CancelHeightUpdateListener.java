/*
 * Animates the height of the cancel screen's extra layout. Each animator update casts the animated
 * value to Integer, writes it into the shared layout params, and reapplies them with
 * setLayoutParams so the layout is measured again.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class CancelHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CancelOrderActivity activity;
    final ViewGroup.LayoutParams layoutParams;

    CancelHeightUpdateListener(CancelOrderActivity activity, ViewGroup.LayoutParams layoutParams) {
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
