/*
 * Holds the views of one hotel list row, so an adapter can reuse them without looking them up
 * again.
 */
package so.contacts.hub.services.hotel.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/** Views of one hotel row. */
class HotelViewHolder {
    ImageView image;
    TextView name, price, mark, starRated, bizSection, distance;
    RatingBar ratingBar;
}
