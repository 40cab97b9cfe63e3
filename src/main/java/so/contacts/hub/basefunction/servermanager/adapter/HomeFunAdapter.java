/*
 * Backs an editing grid of FunView items, and the list it is given is its own store: add, remove
 * and move change it in place and each redraws the grid. dataChanged records whether the list has
 * been edited, and callers read it through isDataChanged. lastItemVisible hides the last cell
 * while something is in flight to it. setLastItemVisible redraws the grid, while finishEdit only
 * resets the flag.
 */
package so.contacts.hub.basefunction.servermanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

/**
 * The functions shown on the home page, in the editor's upper grid. The last cell can be hidden
 * while an item flies into it.
 */
public class HomeFunAdapter extends BaseAdapter {
	final Context context;
	final List<FunView> funViews;
	private final int itemLayout;
	private final int nameId;
	private final DataLoader imageLoader;
	/**
	 * While false, getView draws the final position invisible; it stays false until
	 * setLastItemVisible(true) or finishEdit.
	 */
	private boolean lastItemVisible = true;
	/**
	 * Once set it stays set, since nothing in this class clears it.
	 */
	private boolean dataChanged = false;

	public HomeFunAdapter(Context context, List<FunView> funViews) {
		this(context, funViews, R.layout.sup_yellow_page_edit_drag_item, R.id.tv_dragGridItemName);
	}

	/**
	 * The item layout and name view id differ per grid; the public constructor uses the drag item
	 * layout.
	 */
	HomeFunAdapter(Context context, List<FunView> funViews, int itemLayout, int nameId) {
		this.context = context;
		this.funViews = funViews;
		this.itemLayout = itemLayout;
		this.nameId = nameId;
		this.imageLoader = new ImageLoaderBuilder(context).build(R.drawable.cms_icon_placeholder);
	}

	@Override
	public int getCount() {
		return funViews.size();
	}

	@Override
	public Object getItem(int position) {
		return funViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused without a holder, so findViewById runs on every bind.
		View view = convertView != null ? convertView : View.inflate(context, itemLayout, null);
		FunView fun = funViews.get(position);
		((TextView) view.findViewById(nameId)).setText(fun.getName());
		imageLoader.load(fun.getIcon_url(), (ImageView) view.findViewById(R.id.fun_icon));
		// Visibility is set on every bind because a recycled view keeps the state of the cell it
		// last showed; with 5 items and lastItemVisible false, only position 4 is INVISIBLE, and
		// it still takes its space.
		view.setVisibility(!lastItemVisible && position == funViews.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

	public void setLastItemVisible(boolean visible) {
		lastItemVisible = visible;
		notifyDataSetChanged();
	}

	/** Adds the function at the end; changed marks the home list as edited. */
	public void addFunView(FunView funView, boolean changed) {
		funViews.add(funView);
		// OR keeps an earlier edit recorded, so adding with changed false leaves the flag as it
		// was.
		dataChanged |= changed;
		notifyDataSetChanged();
	}

	public void removeFunView(int position) {
		funViews.remove(position);
		dataChanged = true;
		notifyDataSetChanged();
	}

	public void moveFunView(int from, int to) {
		// The item is removed first, so to indexes the shortened list: moving from 1 to 3 in
		// [A,B,C,D] gives [A,C,D,B].
		funViews.add(to, funViews.remove(from));
		dataChanged = true;
		notifyDataSetChanged();
	}

	/** Ends the edit: a cell still hidden for a flight shows again. */
	public void finishEdit() {
		// There is no notifyDataSetChanged here, so a cell already drawn invisible stays so until
		// the next redraw.
		lastItemVisible = true;
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	/**
	 * This is the live list, so changes made through it skip both the redraw and dataChanged.
	 */
	public List<FunView> getFunViews() {
		return funViews;
	}
}
