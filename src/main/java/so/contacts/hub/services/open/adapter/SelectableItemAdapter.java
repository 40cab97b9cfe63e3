/*
 * Binds time slots into a list, graying out unavailable slots and coloring the slot whose
 * date-time equals selectedId. Row 0 never shows the state label.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.TimeSlot;

/**
 * 可选中的item适配器
 */
public class SelectableItemAdapter extends ItemListAdapter<TimeSlot> {
	private long selectedId;

	public SelectableItemAdapter(AbsListView listView, int layoutId) {
		super(listView, layoutId);
		// The inherited selectedPosition starts at -1, meaning nothing is selected, and clear
		// resets it to that value.
		selectedPosition = -1;
	}

	@Override
	public void clear() {
		super.clear();
		selectedPosition = -1;
	}

	/**
	 * Only stores the id; rows pick it up the next time they are bound.
	 */
	public void setSelectedId(long selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public void setItems(List<TimeSlot> dates) {
		super.setItems(dates);
	}

	@Override
	protected void bindView(ViewHolder viewHolder, TimeSlot time, int position) {
		if (time != null) {
			TextView timeTextView = viewHolder.findView(R.id.timeTextView);
			timeTextView.setPadding(
					context.getResources().getDimensionPixelSize(R.dimen.common_padding_double_x), 0, 0, 0);
			TextView stateTextView = viewHolder.findView(R.id.stateTextView);
			timeTextView.setText(time.getTime());
			// Base coloring: row 0 is black, unavailable slots (flag 0) are gray and show the
			// state label, and all others are black.
			if (position == 0) {
				stateTextView.setVisibility(View.GONE);
				timeTextView.setTextColor(context.getResources().getColor(
						R.color.common_text_black));
			} else if (time.getIsAvailable() == 0) {
				stateTextView.setVisibility(View.VISIBLE);
				timeTextView.setTextColor(context.getResources().getColor(
						R.color.common_text_ccc));
			} else {
				stateTextView.setVisibility(View.GONE);
				timeTextView.setTextColor(context.getResources().getColor(
						R.color.common_text_black));
			}
			
			// The selection color applies only to available slots (flag 1). Unavailable slots stay
			// gray even when their date-time matches.
			if(time.getDateTime() == selectedId){
				if (time.getIsAvailable() == 1) {
					timeTextView.setTextColor(context.getResources().getColor(
							R.color.switch_city_text_selected));
				} 
			}else{
				if (time.getIsAvailable() == 1) {
					timeTextView.setTextColor(context.getResources().getColor(
							R.color.common_text_black));
				}
			}
		}

	}

}
