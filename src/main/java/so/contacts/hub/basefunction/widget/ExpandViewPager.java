/*
 * A ViewPager whose swiping can be switched off. It behaves like CustomViewPager: with isCanScroll
 * false, both touch handlers return false and drags do not change pages.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExpandViewPager extends ViewPager {

	private boolean isCanScroll = true;

	public ExpandViewPager(Context context) {
		super(context);
	}

	public ExpandViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This still overrides the ViewPager method, since the signature matches, even without the
	 * annotation.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll ? super.onTouchEvent(ev) : false;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll ? super.onInterceptTouchEvent(ev) : false;
	}

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

}
