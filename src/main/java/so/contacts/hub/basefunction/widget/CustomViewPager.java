/*
 * A ViewPager whose swiping can be turned off. After setCanScroll(false), both touch handlers
 * return false, so drags neither move pages nor get taken from child views.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean isCanScroll = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false without calling the superclass means the pager ignores the gesture
		// entirely.
		return isCanScroll ? super.onTouchEvent(ev) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll ? super.onInterceptTouchEvent(ev) : false;
	}

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

}
