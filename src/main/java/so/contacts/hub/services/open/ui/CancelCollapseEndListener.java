/*
 * Completes collapsing the cancel screen's extra layout. At animation end it hides the layout,
 * restores its height to the stored target through the shared layout params, and makes every
 * reason choice clickable again.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class CancelCollapseEndListener extends AnimatorListenerAdapter {
    final CancelOrderActivity activity;
    final ViewGroup.LayoutParams layoutParams;
    final int targetHeight;

    CancelCollapseEndListener(CancelOrderActivity activity, ViewGroup.LayoutParams layoutParams, int targetHeight) {
        super();
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.targetHeight = targetHeight;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.extraLayout.setVisibility(View.GONE);
        // The height is reset only after the layout is GONE, so the change is not visible on
        // screen.
        this.layoutParams.height = this.targetHeight;
        this.activity.extraLayout.setLayoutParams(this.layoutParams);
        int i;
        for(i = 0; i < this.activity.reasonGroup.getChildCount(); ++i) {
            this.activity.reasonGroup.getChildAt(i).setClickable(true);
        }
    }
}
