package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.services.open.adapter.ItemListAdapter;
import so.contacts.hub.services.open.adapter.ViewHolder;
import so.contacts.hub.services.open.bean.DateSlot;

/**
 * The service dates of the goods list's date filter; the selected row is drawn in the highlight
 * colour.
 */
class DateSlotListAdapter extends ItemListAdapter<DateSlot> {

	DateSlotListAdapter(Context context, AbsListView listView, int layoutId) {
		super(listView, layoutId);
	}

	@Override
	protected void bindView(ViewHolder holder, DateSlot date, int position) {
		TextView timeTextView = holder.findView(R.id.timeTextView);
		holder.findView(R.id.stateTextView).setVisibility(android.view.View.GONE);
		timeTextView.setText(date.getDateDesc());
		timeTextView.setTextColor(context.getResources().getColor(
				position == selectedPosition ? R.color.switch_city_text_selected : R.color.common_text_black));
	}
}
