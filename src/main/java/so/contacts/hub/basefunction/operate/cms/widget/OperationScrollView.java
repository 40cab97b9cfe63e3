/*
 * Scroll view that feeds every touch event to a GestureDetector, which must be set through
 * setGestureDetector before the first touch arrives.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class OperationScrollView extends ScrollView {
	
	GestureDetector gestureDetector;
	
	public OperationScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OperationScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OperationScrollView(Context context) {
		super(context);
	}
	/**
	 * Stops ancestors from intercepting and lets the detector see the event first; normal dispatch
	 * runs only if the detector did not consume it. Always returns true, which claims the whole
	 * gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		requestDisallowInterceptTouchEvent(true);
		if(!gestureDetector.onTouchEvent(ev))
			super.dispatchTouchEvent(ev);
		return true;
	}
	
	/**
	 * Scrolling still runs in super, but the detector's result decides whether the event counts as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}
	
	/**
	 * 设置ScrollView's Recognize对象
	 * @param gestureDetector gestureDetector
	 */
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

}
