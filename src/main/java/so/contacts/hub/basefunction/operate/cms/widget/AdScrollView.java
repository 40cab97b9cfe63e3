/*
 * A ScrollView that sends every touch to a GestureDetector supplied from outside before it does
 * any scrolling, and that always keeps its parents from intercepting.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AdScrollView extends ScrollView {

	GestureDetector gestureDetector;
	
	public AdScrollView(Context context) {
		super(context);
	}

	public AdScrollView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}

	public AdScrollView(Context context, AttributeSet paramAttributeSet,
			int paramInt) {
		super(context, paramAttributeSet, paramInt);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		requestDisallowInterceptTouchEvent(true);
		// The detector must be set before any touch arrives. Normal dispatch runs only when the
		// detector does not consume the event, and true is returned in either case.
		if(!gestureDetector.onTouchEvent(event)){
			super.dispatchTouchEvent(event);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
	
	
}
