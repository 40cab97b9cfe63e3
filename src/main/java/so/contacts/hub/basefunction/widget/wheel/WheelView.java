/*
 * Rows are child views rebuilt by invalidateItems around currentItem, with blank views where an
 * index falls outside the adapter. The wheel takes every touch itself; on release, a tap or a drag
 * becomes a new index passed to setCurrentItem, which clamps it, redraws and tells the listeners.
 * The adapter calls invalidateItems back when its data changes.
 */
package so.contacts.hub.basefunction.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.widget.wheel.adapter.AbstractWheelTextAdapter;

/**
 * A vertical picker: shows visibleItems items around the current one; a drag moves the current
 * item by the rows dragged over, a tap selects the tapped row.
 */
public class WheelView extends LinearLayout {
	private AbstractWheelTextAdapter adapter;
	/**
	 * invalidateItems draws rows from currentItem - visibleItems/2 to currentItem +
	 * visibleItems/2, so 5 gives five rows with the current item in the middle.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private float downY;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateItems(false);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		adapter.registerWheel(this);
		invalidateItems(true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items, the call is ignored and currentItem is left as it was.
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		// Clamped to the items: with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, adapter.getItemCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidateItems(false);
			// Listeners are called on a copy, so one may add a listener during the callback
			// without breaking the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/** Shows the rows around the current item again; with clamp, first keeps it within the items. */
	public void invalidateItems(boolean clamp) {
		if (adapter == null) {
			return;
		}
		if (clamp) {
			// With zero items, min gives -1 and max lifts that back to 0.
			currentItem = Math.max(0, Math.min(currentItem, adapter.getItemCount() - 1));
		}
		removeAllViews();
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Placeholders keep the current item in the middle row near either end of the items.
			View row = i >= 0 && i < adapter.getItemCount() ? adapter.getItemView(i, null, this) : new View(getContext());
			// A height of 0 with weight 1 gives every row an equal share of the wheel's height.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
			lp.gravity = Gravity.CENTER;
			addView(row, lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Child rows never receive touches; every gesture reaches onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && getHeight() > 0) {
			float rowHeight = (float) getHeight() / visibleItems;
			float moved = event.getY() - downY;
			if (Math.abs(moved) < rowHeight / 2) {
				// A tap selects by row: with 5 rows and a height of 500, a tap at y=420 falls in
				// row 4, and 4 - 2 moves two items ahead.
				setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2);
			} else {
				// Dragging down goes to earlier items: a 250 px drag with 100 px rows rounds 2.5
				// up to 3.
				setCurrentItem(currentItem - Math.round(moved / rowHeight));
			}
		}
		return true;
	}
}
