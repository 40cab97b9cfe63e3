/*
 * Frame listener that copies each animated value into the complain panel's layout height and
 * reapplies the params, so the panel resizes during the animation.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class LayoutHeightListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ComplainActivity activity;
    final ViewGroup.LayoutParams params;

    LayoutHeightListener2(ComplainActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Values must be Integer, as from ValueAnimator.ofInt, or this cast throws.
        int value = (Integer) animation.getAnimatedValue();
        params.height = (Integer) value;
        activity.complainPanel.setLayoutParams(params);

    }

}
