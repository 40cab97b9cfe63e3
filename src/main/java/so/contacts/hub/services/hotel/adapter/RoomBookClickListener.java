/*
 * Handles a tap on a room row's book button. It logs a timestamp, forwards the stored list
 * position to the adapter's current action listener, then records an analytics event under a fixed
 * name.
 */
package so.contacts.hub.services.hotel.adapter;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

class RoomBookClickListener implements View.OnClickListener
{
    
    final HotelRoomAdapter mAdapter;
    
    final int mPosition;
    

    RoomBookClickListener(HotelRoomAdapter adapter, int pos)
    {
        mAdapter = adapter;
        mPosition = pos;
    }
    
    
    @Override
    public void onClick(View v)
    {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onclick=" + System.currentTimeMillis());
        mAdapter.mActionListener.onRoomBook(mPosition);

        //统计
        Analytics.onEvent(v.getContext(), "cnt_hotel_roombook");

    }
    
}
