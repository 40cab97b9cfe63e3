/*
 * Finishes collapsing the activity's reason input panel. When the animator ends, it hides the
 * panel, writes the stored target height back into the shared layout params, and makes each reason
 * choice clickable again.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class ApplyRefundCollapseEndListener extends AnimatorListenerAdapter {
    final ApplyRefundActivity activity;
    final ViewGroup.LayoutParams layoutParams;
    final int targetHeight;

    ApplyRefundCollapseEndListener(ApplyRefundActivity activity, ViewGroup.LayoutParams layoutParams, int targetHeight) {
        super();
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.targetHeight = targetHeight;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.reasonInputPanel.setVisibility(View.GONE);
        // The height is applied only after the panel is already GONE, so the user never sees it
        // being reset.
        this.layoutParams.height = this.targetHeight;
        this.activity.reasonInputPanel.setLayoutParams(this.layoutParams);
        int i;
        for(i = 0; i < this.activity.reasonGroup.getChildCount(); ++i) {
            this.activity.reasonGroup.getChildAt(i).setClickable(true);
        }
    }
}
