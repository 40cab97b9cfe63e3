/*
 * A RelativeLayout that passes touch events through a ViewDragHelper. Because tryCaptureView
 * always returns false, no child is ever captured for dragging. onInterceptTouchEvent stores the
 * helper's decision, and onTouchEvent returns that stored value.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchView extends RelativeLayout {

	ViewDragHelper dragHelper;

	public TouchView(Context context) {
		super(context);
		initDragHelper();
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragHelper();

	}

	public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDragHelper();

	}

	private void initDragHelper() {
		dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return false;
		}

	}

	@Override
	public void computeScroll() {
		// continueSettling advances any settle animation by one step. invalidate schedules the
		// next frame until it reports done.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		}
	}

	private boolean intercepted;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		intercepted = dragHelper.shouldInterceptTouchEvent(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Exceptions the helper throws while processing are logged and swallowed, so event
		// dispatch goes on.
		try {
			dragHelper.processTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Returns the last intercept result rather than true, so this view claims the rest of a
		// gesture only when the helper asked to intercept it.
		return intercepted;
	}

}
