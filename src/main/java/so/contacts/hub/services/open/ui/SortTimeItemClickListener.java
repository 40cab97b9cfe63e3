/*
 * Applies a time slot picked in GoodsListActivity's sort popup. The date comes from the activity's
 * shopList at the date adapter's selected position. sortParam becomes a time range or a single
 * time, and the slot becomes the time adapter's tag. The filter label is rewritten, and the list
 * reloads from page 1 before the popup closes.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.TimeSlot;

class SortTimeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	 final GoodsListActivity activity;
	    SortTimeItemClickListener(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TimeSlot timeSlot = activity.subSortAdapter.getItem(position);
        // Slots with is_available 0 are ignored and the popup stays open.
        if(timeSlot.getIsAvailable() != 0)
        {
            int selected = activity.sortAdapter.getSelectedPosition();
            // shopList must hold the same DateSlot order as sortAdapter, since the index comes
            // from sortAdapter.
            DateSlot dateSlot = activity.shopList.get(selected);
            if(position == 0)
            {
                // the first slot covers the whole day
                String date = dateSlot.getDate();
                // For the whole day sortParam is the millisecond times of 00:00:00 and 23:59:59
                // joined as "start,end".
                long dayStart = activity.parseDate((new StringBuilder(String.valueOf(date))).append(" ").append("00:00:00").toString()).getTime();
                long dayEnd = activity.parseDate((new StringBuilder(String.valueOf(date))).append(" ").append("23:59:59").toString()).getTime();
                activity.sortParam = (new StringBuilder(String.valueOf(dayStart))).append(",").append(dayEnd).toString();
            } else
            {
                // Other slots send their dateTime value alone as text.
                activity.sortParam = new StringBuilder(String.valueOf(timeSlot.getDateTime())).append("").toString();
            }
            activity.subSortAdapter.setTag(timeSlot.getDateTime());
            String s2 = dateSlot.getTransformDesc();
            // Relative-day labels give "label time"; other dates give "short (desc) time",
            // matching how SortDateAdapter labels the rows.
            if(activity.getResources().getString(R.string.dratavia_calendar_date_today).equals(s2) || activity.getResources().getString(R.string.dratavia_calendar_date_tomorrow).equals(s2) || activity.getResources().getString(R.string.dratavia_calendar_date_after_tomorrow).equals(s2))
                activity.sortFilterText.setText((new StringBuilder(String.valueOf(s2))).append(" ").append(timeSlot.getTime()).toString());
            else
                activity.sortFilterText.setText((new StringBuilder(String.valueOf(dateSlot.getShortDate()))).append(" (").append(dateSlot.getDateDesc()).append(") ").append(timeSlot.getTime()).toString());
            activity.pageIndex = 1;
            activity.loadGoods();
            activity.sortPopup.dismiss();
            Analytics.onEvent(activity, "cnt_goodlist_switch_time");
        }
		
	}
	
}
