/*
 * A GridView that lays out at its full content height instead of scrolling.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	 public ExpandGridView(Context context, AttributeSet attrs) {
	     super(context, attrs);
	 }

	 public ExpandGridView(Context context) {
	     super(context);
	 }

	 public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	 }

	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // The mode sits in the top two bits of a MeasureSpec, so the size is shifted right by 2
	     // to fit; AT_MOST with this bound lets the grid report the height of all its rows.
	     int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	     super.onMeasure(widthMeasureSpec, expandSpec);
	 }
}
