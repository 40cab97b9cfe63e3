/*
 * Makes ViewPager page moves run at a set pace by replacing every requested duration with its own.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose every page move takes the set duration (ms), whatever ViewPager asks for.
 */
class FixedSpeedScroller extends Scroller {
	private int duration;

	FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
		super(context, interpolator);
		this.duration = duration;
	}

	/**
	 * The value replaces the duration outright, in ms, and takes effect from the next scroll.
	 */
	void setScrollDurationFactor(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// The four-argument form is routed to the same duration, so both ways of starting a scroll
		// move at the same speed.
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
