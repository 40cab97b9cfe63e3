/*
 * Per-frame update for the complain panel's height animation: each animated value becomes the
 * panel's layout height, and the params are set again so the panel re-lays out.
 */
package so.contacts.hub.services.open.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class LayoutHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ComplainActivity activity;
    final ViewGroup.LayoutParams params;

    LayoutHeightListener(ComplainActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // fails.
        int value = (Integer) animation.getAnimatedValue();

        params.height = (Integer) value;
        activity.complainPanel.setLayoutParams(params);
    }

}
