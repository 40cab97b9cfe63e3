package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of an adapter's views that scrolls sideways; a tap on a view calls the item click
 * listener. All views are made at once (meant for short lists such as stills).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int offset;
	private final GestureDetector detector;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	/** Takes the drags and flings of this list, e.g. to move two lists together. */
	public interface OnFilingListener {
		void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		void onFiling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	}

	private OnFilingListener filingListener;
	private final Scroller scroller;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (filingListener != null) {
					filingListener.onScroll(e1, e2, dx, dy);
					return true;
				}
				return doScroll(e1, e2, dx, dy);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (filingListener != null) {
					filingListener.onFiling(e1, e2, vx, vy);
					return true;
				}
				return HorizontalListView.this.onFling(e1, e2, vx, vy);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		removeAllViewsInLayout();
		offset = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
	}

	/** Drops the views made for the adapter. */
	public void recyleCacheViews() {
		removeAllViewsInLayout();
	}

	public void setOnFilingListener(OnFilingListener listener) {
		this.filingListener = listener;
	}

	public boolean doScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		scroller.forceFinished(true);
		scrollByPixels((int) distanceX);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		scroller.fling(offset, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
		invalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollByPixels(scroller.getCurrX() - offset);
			invalidate();
		}
	}

	private void scrollByPixels(int dx) {
		int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + offset;
		offset = Math.max(0, Math.min(offset + dx, Math.max(0, content - getWidth())));
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// In a vertical ScrollView (height unspecified) the views take their own height.
		int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
			tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
		}
		// Unless its height is given, the row is as tall as its tallest view.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = -offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
