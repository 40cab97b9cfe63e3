/*
 * Records a tap on the first list as the selected position, both on the hotel activity and on its
 * adapter, then notifies the adapter so the list redraws with the new selection.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;
import android.widget.AdapterView;

class HotelListItemClickListener implements AdapterView.OnItemClickListener {
    final YellowPageHotelActivity activity;

    HotelListItemClickListener(YellowPageHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.firstListSelected = position;
        activity.firstListAdapter.setSelectedPosition(position);
        activity.firstListAdapter.notifyDataSetChanged();
    }
}
