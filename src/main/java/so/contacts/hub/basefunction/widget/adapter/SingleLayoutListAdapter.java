/*
 * Base for lists where every row uses one layout. getView gets a BaseViewHolder, either new or
 * recovered from convertView's tag, and passes it with the position to the subclass's bindView.
 * The subclass fills the row through holder.findView. The item list is kept by reference, so
 * changes to it show after a notify.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SingleLayoutListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	protected List<T> items;

	protected int layoutId;

	public SingleLayoutListAdapter(Context context, List<T> items, int layoutId) {
		super();
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A null list gives null, while an out-of-range position throws from List.get.
		return items != null ? items.get(position) : null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = BaseViewHolder.obtain(context, convertView,
				parent, layoutId, position);
		bindView(holder, position);
		return holder.getItemView();
	}

	protected abstract void bindView(BaseViewHolder holder, int position);

}
