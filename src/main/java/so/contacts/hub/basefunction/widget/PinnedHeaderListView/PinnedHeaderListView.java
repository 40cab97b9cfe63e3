package so.contacts.hub.basefunction.widget.PinnedHeaderListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView over a SectionAdapter that keeps the header of the top section pinned above the rows;
 * the next header pushes it up. Scrolling hides the keyboard of the search field given.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private View pinnedHeader;
	private int pinnedSection = -1;
	private float pinnedOffset;
	private EditText editText;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setEdittext(EditText editText) {
		this.editText = editText;
	}

	private SectionAdapter getSectionAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionAdapter ? (SectionAdapter) adapter : null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && editText != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		SectionAdapter adapter = getSectionAdapter();
		int position = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || position < 0 || position >= adapter.getCount() || visibleItemCount == 0) {
			pinnedHeader = null;
			return;
		}
		int section = adapter.getSectionForPosition(position);
		pinnedHeader = adapter.getHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
		pinnedSection = section;
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		pinnedHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		pinnedOffset = 0;
		for (int i = 1; i < visibleItemCount && position + i < adapter.getCount(); i++) {
			if (adapter.isSectionHeader(position + i)) {
				int top = getChildAt(i).getTop();
				if (top < pinnedHeader.getMeasuredHeight()) {
					pinnedOffset = top - pinnedHeader.getMeasuredHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), pinnedOffset);
			pinnedHeader.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
