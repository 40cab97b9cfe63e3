/*
 * Wheel adapter that shows a private copy of a string list and colours the item whose index equals
 * selectedValue differently from the rest. getItemView records the position being built so that
 * configureTextView can compare it with selectedValue. setSelectedValue and setItems change that
 * state and then notify the wheel.
 */
package so.contacts.hub.basefunction.account.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.wheel.adapter.AbstractWheelTextAdapter;

public class ListWheelAdapter extends AbstractWheelTextAdapter {
	private int currentPosition;
	private List<String> items = new ArrayList<>();
	/**
	 * Starts at 0, so the first item is highlighted until setSelectedValue is called.
	 */
	private int selectedValue;

	public ListWheelAdapter(Context context, List<String> list) {
		super(context, R.layout.dratavia_common_wheel_dialog_text_item, 0);
		setItemTextResource(R.id.dratavia_wheel_dialog_text_item);
		// Copies the elements, so later changes to the caller's list do not reach the wheel.
		this.items.addAll(list);
		Class hackClass = Hack.class;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		this.currentPosition = position;
		return super.getItemView(position, convertView, parent);
	}

	public void setSelectedValue(int selectedValue) {
		this.selectedValue = selectedValue;
		notifyDataChanged();
	}

	@Override
	protected void configureTextView(TextView textView) {
		if (this.currentPosition == this.selectedValue) {
			int color = this.context.getResources().getColor(R.color.dratavia_dialog_btn_nomalcolor);
			textView.setTextColor(color);
		} else {
			int color = this.context.getResources().getColor(R.color.dratavia_dialog_wheel_unchecked_text);
			textView.setTextColor(color);
		}
	}

	public void setItems(List<String> list) {
		this.items.clear();
		this.items.addAll(list);
		notifyDataInvalidated();
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
		return this.items.get(index);
	}
}
