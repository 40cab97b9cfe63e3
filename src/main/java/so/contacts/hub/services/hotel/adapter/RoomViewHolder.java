package so.contacts.hub.services.hotel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one room row. */
class RoomViewHolder {
    ImageView image;
    TextView name, price, bookButton, presentTag, info, bed, breakfast;
}
