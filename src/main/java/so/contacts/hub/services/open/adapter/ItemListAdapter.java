/*
 * Base for list adapters that keep their items in a List and leave row binding to subclasses
 * through bindView. The constructor takes the context from the list view, stores the layout id and
 * an optional image loader, and sets the list view's item click listener to an ItemClickForwarder
 * built around this adapter. getView gets a ViewHolder for the row layout, passes it with the item
 * and position to bindView, and returns the holder's root view. setItems, clear,
 * setSelectedPosition and setTag each call notifyDataSetChanged so visible rows rebind.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;

public abstract class ItemListAdapter<T> extends BaseAdapter {

	private final AdapterView.OnItemClickListener internalClickListener;
	protected LayoutInflater inflater;

	protected List<T> items = new ArrayList<T>();

	/**
	 * Only stored here; the list view's own listener stays the forwarder installed in the
	 * constructor.
	 */
	protected AdapterView.OnItemClickListener itemClickListener;
	protected Object tag;

	protected int selectedPosition;
	protected int layoutId;
	protected Context context;
	protected DataLoader imageLoader;

	public ItemListAdapter(AbsListView listView, int layoutId) {
		// Passes a null image loader, so subclasses built this way get imageLoader == null.
		this(listView, layoutId, null);
	}

	public ItemListAdapter(AbsListView listView, int layoutId, DataLoader imageLoader) {
		selectedPosition = 0;
		internalClickListener = new ItemClickForwarder(this);

		context = listView.getContext();
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.imageLoader = imageLoader;

		listView.setOnItemClickListener(internalClickListener);

	}

	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(context, position, convertView, parent, layoutId);
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setTag(Object tag) {
		this.tag = tag;
		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		// A null or empty list is ignored and the current items stay shown; use clear to empty the
		// adapter.
		if (items == null || items.isEmpty()) return;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	protected abstract void bindView(ViewHolder holder, T item, int position);

	public List<T> getItems() {
		return items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// A position at or beyond the item count yields null rather than an exception.
		return items == null || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = obtainHolder(position, convertView, parent);
		bindView(holder, getItem(position), position);
		return holder.getRootView();
	}

}
