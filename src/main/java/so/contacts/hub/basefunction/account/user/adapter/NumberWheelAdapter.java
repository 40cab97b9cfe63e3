/*
 * Wheel adapter for the integer range minValue..maxValue, with each item shown as its number
 * followed by suffix. getItemView stores the position being built so that configureTextView can
 * highlight the item whose index equals currentValue.
 */
package so.contacts.hub.basefunction.account.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.wheel.adapter.AbstractWheelTextAdapter;

public class NumberWheelAdapter extends AbstractWheelTextAdapter {
	private int currentPosition;
	private int currentValue;
	private int maxValue;
	private int minValue;
	private String suffix;

	public NumberWheelAdapter(Context context, int minValue,
			int maxValue, String suffix) {
		super(context, R.layout.dratavia_common_wheel_dialog_text_item, 0);
		setItemTextResource(R.id.dratavia_wheel_dialog_text_item);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.suffix = suffix;
		Class hackClass = Hack.class;
	}

	/**
	 * Same as the first constructor but presets currentValue, which otherwise starts at 0 and
	 * highlights the first item.
	 */
	public NumberWheelAdapter(Context context, int minValue,
			int maxValue, String suffix, int currentValue) {
		super(context, R.layout.dratavia_common_wheel_dialog_text_item, 0);
		setItemTextResource(R.id.dratavia_wheel_dialog_text_item);
		this.currentValue = currentValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.suffix = suffix;
		Class hackClass = Hack.class;
	}

	@Override
	public int getItemCount() {
		// The range is inclusive: min 1 and max 12 give 12 items, while a max below min gives a
		// zero or negative count.
		return this.maxValue - this.minValue + 1;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		this.currentPosition = position;
		return super.getItemView(position, convertView, parent);
	}

	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
		notifyDataChanged();
	}

	@Override
	protected void configureTextView(TextView textView) {
		// currentValue is compared with the item index, not the shown number: with minValue 1,
		// currentValue 2 highlights the item showing 3.
		if (this.currentPosition == this.currentValue) {
			int color = this.context.getResources().getColor(R.color.dratavia_dialog_btn_nomalcolor);
			textView.setTextColor(color);
		} else {
			int color = this.context.getResources().getColor(R.color.dratavia_dialog_unchecked_text);
			textView.setTextColor(color);
		}
	}

	@Override
	public CharSequence getItemText(int index) {
		// The int sum is formed before string concatenation: min 1, index 2 and suffix "h" yield
		// "3h".
		return this.minValue + index + this.suffix;
	}
}
