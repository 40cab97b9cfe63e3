/*
 * Records where a press starts and compares that point with where it is released. A
 * near-stationary release is reported to the listener. While there is more than one child, every
 * down and move also stops the parent from intercepting, so drags stay with the flipper.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * 将几乎没有移动的单击通知给监听器的ViewFlipper
 * 
 */
public class AdViewFlipper extends ViewFlipper {
	OnSingleTouchListener singleTouchListener;
	PointF downPoint = new PointF();

	public AdViewFlipper(Context paramContext) {
		super(paramContext);
	}

	public AdViewFlipper(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public void notifySingleTouch(View paramView) {
		if (singleTouchListener != null)
			singleTouchListener.onSingleTouch(paramView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean b;
		// Codes 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE. All other
		// actions go straight to the superclass.
		switch (paramMotionEvent.getAction()) {
		case 0:
			this.downPoint.x = paramMotionEvent.getX();
			this.downPoint.y = paramMotionEvent.getY();
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;
		case 1:
			// Movement under 5 pixels counts as a tap. An offset of (3, 4) has length 5, so it
			// does not count. A tap returns early and never reaches the flipper's own handling.
			if (PointF.length(paramMotionEvent.getX() - this.downPoint.x,
					paramMotionEvent.getY() - this.downPoint.y) < 5.0F) {
				this.notifySingleTouch(this);
				return true;
			}
			break;
		case 2:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;
		}

		b = super.onTouchEvent(paramMotionEvent);
		return b;
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener paramOnSingleTouchListener) {
		this.singleTouchListener = paramOnSingleTouchListener;
	}
}
