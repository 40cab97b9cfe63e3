/*
 * Row holder that inflates a layout once, tags the root view with itself, and caches child view
 * lookups by id. obtain builds a new holder when there is no convertView. Otherwise it recovers
 * the holder from the recycled view's tag, so any convertView passed in must have been created by
 * this class.
 */
package so.contacts.hub.basefunction.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder {

	private int position;

	private SparseArray<View> viewCache;

	private View itemView;

	private BaseViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		super();
		this.position = position;
		this.viewCache = new SparseArray<View>();
		// attachToRoot is false, so the parent's layout params apply but the list itself adds the
		// view.
		this.itemView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		this.itemView.setTag(this);
	}

	public static BaseViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new BaseViewHolder(context, parent, layoutId, position);
		} else {

			// The recycled holder is returned as is, and its stored position is not updated.
			return (BaseViewHolder) convertView.getTag();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// The first lookup for an id searches the view tree, and later lookups for the same id
		// come from viewCache.
		View cView = viewCache.get(viewId);
		if (cView == null) {
			cView = itemView.findViewById(viewId);
			viewCache.put(viewId, cView);
		}

		return (T) cView;

	}

	public View getItemView() {
		return itemView;
	}

}
