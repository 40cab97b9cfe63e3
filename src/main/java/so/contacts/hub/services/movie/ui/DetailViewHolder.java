/*
 * Holds the poster ImageView of one recycled stills row, stored as that row view's tag.
 */
package so.contacts.hub.services.movie.ui;

import android.widget.ImageView;

final class DetailViewHolder {
	final MovieDetailAdapter adapter;
			
	ImageView image;
	public DetailViewHolder(MovieDetailAdapter adapter){
		this.adapter = adapter;
		image = null;
	}
}//end class DetailViewHolder
