/*
 * A RelativeLayout that makes its height equal to its measured width and swallows no touches.
 * dispatchTouchEvent reports every touch as unhandled, so neither this layout nor its children
 * react to touch.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false without calling super means no child receives the event, and the touch
		// is left to the parent.
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 takes the spec size for AT_MOST and EXACTLY and 0 for
		// UNSPECIFIED. Example: an exact width of 200 and a height of at most 800 become an exact
		// 200 by 200 for the children, while an unspecified width yields 0 by 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		// 高度和宽度一样
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
