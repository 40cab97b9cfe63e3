/*
 * Wraps one ImageView in a spinning animation: start builds a fresh rotation on each call and
 * replaces any running one, and stop clears it; both do nothing when the view is null.
 */
package com.lorlero.depend.theme.anim.rotate;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns an image about its centre from one angle to another, over and over, until stopped.
 */
public class RotateAnimator {

	private static final long DURATION = 150;

	private ImageView view;

	public RotateAnimator(ImageView view) {
		this.view = view;
	}

	public void start(int startOffset, float fromDegrees, float toDegrees) {
		if (view == null) {
			return;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(startOffset);
		animation.setDuration(DURATION);
		// Each sweep lasts 150 ms and repeats until stop; linear pacing keeps the speed even, so 0
		// to 360 gives about 6.7 turns a second.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		view.startAnimation(animation);
	}

	public void stop() {
		if (view != null) {
			view.clearAnimation();
		}
	}
}
