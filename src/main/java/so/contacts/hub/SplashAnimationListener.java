/*
 * Ends the splash screen: when the fade-in finishes, it launches the main activity through
 * ServiceNavigator and finishes the splash activity.
 */
package so.contacts.hub;

import android.view.animation.Animation;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class SplashAnimationListener implements Animation.AnimationListener {
    final YellowPageSplashActivity activity;

    SplashAnimationListener(final YellowPageSplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and repeat need no handling; only the end of the animation drives navigation.
     */
    @Override
    public void onAnimationStart(final Animation animation) {
        
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageMainActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(activity, action);
        // Finishing the splash activity keeps Back from returning to it from the main screen.
        activity.finish();
    }
} // end class
