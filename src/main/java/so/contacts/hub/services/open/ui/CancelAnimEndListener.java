/*
 * Restores reason input on the cancel screen once an animation ends. It makes the reason group
 * focusable and sets each of its child views clickable again.
 */
package so.contacts.hub.services.open.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.jiajixin.nuwa.Hack;

class CancelAnimEndListener extends AnimatorListenerAdapter {
    final CancelOrderActivity activity;

    CancelAnimEndListener(CancelOrderActivity activity) {
        super();
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.reasonGroup.setFocusable(true);
        int i;
        for(i = 0; i < this.activity.reasonGroup.getChildCount(); ++i) {
            this.activity.reasonGroup.getChildAt(i).setClickable(true);
        }
    }
}
