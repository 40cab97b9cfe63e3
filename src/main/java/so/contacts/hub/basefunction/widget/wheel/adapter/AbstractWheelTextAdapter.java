package so.contacts.hub.basefunction.widget.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.widget.wheel.WheelView;

/**
 * Items of a wheel shown as text: each item view is inflated from itemResource and its text view
 * (itemTextResource, or the view itself when 0) gets getItemText.
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private final int itemResource;
	private int itemTextResource;
	private final List<WheelView> wheels = new ArrayList<WheelView>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemCount();

	protected abstract CharSequence getItemText(int index);

	protected void configureTextView(TextView textView) {
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, itemResource, null);
		}
		TextView text = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
		text.setText(getItemText(position));
		configureTextView(text);
		return convertView;
	}

	/** Called by the wheel that shows this adapter. */
	public void registerWheel(WheelView wheel) {
		if (!wheels.contains(wheel)) {
			wheels.add(wheel);
		}
	}

	/** The items look different: the shown ones are drawn again. */
	protected void notifyDataChanged() {
		for (WheelView wheel : wheels) {
			wheel.invalidateItems(false);
		}
	}

	/** The items themselves changed: the current item is kept within the new count. */
	protected void notifyDataInvalidated() {
		for (WheelView wheel : wheels) {
			wheel.invalidateItems(true);
		}
	}
}
