package so.contacts.hub.basefunction.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The add-to-cart animation: the fly icon, already placed over the source view, moves to the centre
 * of the cart view while shrinking to endScale, then hides. offsetY is the window y of the container
 * that holds the icon, since the icon's position is relative to it.
 */
public class AnimUtils {

	public static void playFlyAnimation(View source, View cart, final View flyIcon, int offsetY, float endScale) {
		int[] cartLocation = new int[2];
		cart.getLocationInWindow(cartLocation);
		float endX = cartLocation[0] + (cart.getWidth() - flyIcon.getWidth()) / 2;
		float endY = cartLocation[1] - offsetY + (cart.getHeight() - flyIcon.getHeight()) / 2;
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(flyIcon, "x", flyIcon.getX(), endX),
				ObjectAnimator.ofFloat(flyIcon, "y", flyIcon.getY(), endY),
				ObjectAnimator.ofFloat(flyIcon, "scaleX", 1f, endScale),
				ObjectAnimator.ofFloat(flyIcon, "scaleY", 1f, endScale));
		set.setDuration(500);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				flyIcon.setVisibility(View.GONE);
				flyIcon.setScaleX(1f);
				flyIcon.setScaleY(1f);
			}
		});
		set.start();
	}
}
