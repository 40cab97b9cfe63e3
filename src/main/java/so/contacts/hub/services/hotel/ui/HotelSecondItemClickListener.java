/*
 * Records a tap on the second list as the selected position, both on the hotel activity and on its
 * adapter, then notifies the adapter so the list redraws with the new selection.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;
import android.widget.AdapterView;

class HotelSecondItemClickListener implements AdapterView.OnItemClickListener {
    final YellowPageHotelActivity activity;

    HotelSecondItemClickListener(YellowPageHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.secondListSelected = position;
        activity.secondListAdapter.setSelectedPosition(position);
        activity.secondListAdapter.notifyDataSetChanged();
    }
}
