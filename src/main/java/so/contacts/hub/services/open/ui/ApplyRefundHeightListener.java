/*
 * Drives the height of the reason input panel one frame at a time. On each update, the animated
 * value is cast to Integer, so the animator must produce ints; it is then stored in the shared
 * layout params and reapplied to the panel.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class ApplyRefundHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ApplyRefundActivity activity;
    final ViewGroup.LayoutParams layoutParams;

    ApplyRefundHeightListener(ApplyRefundActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        this.layoutParams.height = height;
        this.activity.reasonInputPanel.setLayoutParams(this.layoutParams);
    }
}
