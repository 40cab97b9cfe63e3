/*
 * Animation listener that makes the complain screen's checkOther control clickable again once the
 * animation ends, without changing the panel itself.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.jiajixin.nuwa.Hack;

class EnableClickListener extends AnimatorListenerAdapter {
    final ComplainActivity activity;

    EnableClickListener(ComplainActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.checkOther.setClickable(true);
    }

}
