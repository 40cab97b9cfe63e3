/*
 * Ends the complain panel's collapse animation: once the animation finishes, the panel is hidden,
 * its layout height is set to the stored target height, and the checkOther control becomes
 * clickable again.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

class CollapseAnimationListener extends AnimatorListenerAdapter {
    final ComplainActivity activity;
    final ViewGroup.LayoutParams params;
    final int targetHeight;

    CollapseAnimationListener(ComplainActivity activity, ViewGroup.LayoutParams params, int targetHeight) {
        this.activity = activity;
        this.params = params;
        this.targetHeight = targetHeight;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.complainPanel.setVisibility(View.GONE);
        // The height is written back only after the panel is gone, so the change is not visible on
        // screen.
        params.height = targetHeight;
        activity.complainPanel.setLayoutParams(params);
        activity.checkOther.setClickable(true);
    }

}
