package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header rows: each header takes one whole row (its first cell holds the header
 * and spans the grid's width, the other cells of the row are empty), so item positions start at
 * getHeaderViewCount() * getNumColumns().
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FixedView> headers = new ArrayList<FixedView>();
	private ListAdapter inner;

	static class FixedView {
		View view;
		Object data;
		boolean selectable;
	}

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Call before setAdapter. */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		FixedView info = new FixedView();
		FrameLayout row = new FullWidthLayout(getContext());
		row.addView(v);
		info.view = row;
		info.data = data;
		info.selectable = isSelectable;
		headers.add(info);
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		inner = adapter;
		super.setAdapter(adapter == null || headers.isEmpty() ? adapter : new HeaderAdapter());
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** The header row stretches over the whole grid, not just its cell. */
	class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	class HeaderAdapter extends BaseAdapter {
		HeaderAdapter() {
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 ? headers.get(position / columns()).data : null;
			}
			return inner.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : inner.getItemId(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 && headers.get(position / columns()).selectable;
			}
			return inner.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				if (position % columns() == 0) {
					return headers.get(position / columns()).view;
				}
				View empty = new View(parent.getContext());
				empty.setVisibility(View.INVISIBLE);
				empty.setMinimumHeight(headers.get(position / columns()).view.getMeasuredHeight());
				return empty;
			}
			return inner.getView(position - headerCells(), convertView, parent);
		}
	}
}
