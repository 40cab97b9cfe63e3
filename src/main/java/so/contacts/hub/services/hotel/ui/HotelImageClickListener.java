/*
 * Opens the image viewer at the tapped page. It passes the adapter's whole URL list as an array,
 * uses the index fixed when the listener was created as the starting image, and puts the hotel
 * name in the extra named movie_name.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

class HotelImageClickListener implements View.OnClickListener {
    final HotelImagePagerAdapter adapter;
    final int position;

    HotelImageClickListener(HotelImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, MovieStillsShowActivity.class);
        intent.putExtra("stills", adapter.imageUrls.toArray(new String[0]));
        intent.putExtra("selectedIndex", position);
        intent.putExtra("movie_name", adapter.activity.hotelName);
        adapter.activity.startActivity(intent);
    }
}
