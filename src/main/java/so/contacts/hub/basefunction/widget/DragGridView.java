package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.servermanager.adapter.HomeFunAdapter;

/**
 * The editable home grid, measured at full height: a long press picks a cell up, and dragging it
 * over another cell moves it to that place.
 */
public class DragGridView extends ExpandGridView implements AdapterView.OnItemLongClickListener {
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragPosition = position;
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to != INVALID_POSITION && to != dragPosition) {
				((HomeFunAdapter) getAdapter()).moveFunView(dragPosition, to);
				dragPosition = to;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragPosition = INVALID_POSITION;
			super.onTouchEvent(ev);
		}
		return true;
	}
}
