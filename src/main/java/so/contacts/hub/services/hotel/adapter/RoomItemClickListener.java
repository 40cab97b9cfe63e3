/*
 * Handles a tap on a whole room row by passing its stored list position to the selection callback
 * of the adapter's current action listener.
 */
package so.contacts.hub.services.hotel.adapter;

import android.view.View;

class RoomItemClickListener implements View.OnClickListener
{
    
    final HotelRoomAdapter mAdapter;
    
    final int mPosition;
    

    RoomItemClickListener(HotelRoomAdapter adapter, int pos)
    {
        mAdapter = adapter;
        mPosition = pos;
    }
    
    
    @Override
    public void onClick(View v)
    {
        mAdapter.mActionListener.onRoomSelected(mPosition);
    }
    
}
