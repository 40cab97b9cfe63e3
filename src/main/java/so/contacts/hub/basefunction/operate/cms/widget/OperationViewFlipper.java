/*
 * View flipper that reports taps to an ItemViewClickCallback and, when it holds more than one
 * child, keeps its parent from intercepting swipes.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

public class OperationViewFlipper extends ViewFlipper {
	ItemViewClickCallback singleTouchListener; 
	PointF downPoint = new PointF();
	public OperationViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OperationViewFlipper(Context context) {
		super(context);
	}

	public void notifySingleTouch(View view){
		if(singleTouchListener != null)
			singleTouchListener.onItemViewClick(view);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException from detaching is caught, and flipping stops instead of the
		// exception propagating.
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			stopFlipping();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bTouched = true;
		// DOWN stores the start point that the tap test on UP measures against.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			// 解决子view ontouch与父view onscroll产生冲突问题
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_UP:
			float dis = PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
			// An UP within 5 pixels of the DOWN point counts as a tap: the callback receives this
			// flipper, and super never sees the UP.
			if(dis < 5){//由于手抖引起的偏差，要进行有效的容错处理
				notifySingleTouch(this);
				return bTouched;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			break;
		}

		bTouched = super.onTouchEvent(ev);
		return bTouched;
	}
	
	public void setOnSingleTouchListener(ItemViewClickCallback singleTouchListener){
		this.singleTouchListener = singleTouchListener;
	}

}
