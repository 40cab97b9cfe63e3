package so.contacts.hub.basefunction.servermanager.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

/** At the end of a flight: drops the overlay, shows the target grid's last cell and unlocks clicks. */
class FlyAnimationListener implements Animation.AnimationListener, Runnable {
	final YellowPageServerManagerActivity activity;
	final ViewGroup overlay;
	final View flyingView;
	final GridView targetGrid;

	FlyAnimationListener(YellowPageServerManagerActivity activity, ViewGroup overlay, View flyingView, GridView targetGrid) {
		this.activity = activity;
		this.overlay = overlay;
		this.flyingView = flyingView;
		this.targetGrid = targetGrid;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Views are removed after the frame that ends the animation is drawn.
		overlay.post(this);
	}

	@Override
	public void run() {
		overlay.removeView(flyingView);
		((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
		(targetGrid == activity.dragGridView ? activity.dragAdapter : activity.expandAdapter).setLastItemVisible(true);
		activity.clickLocked = false;
	}
}
