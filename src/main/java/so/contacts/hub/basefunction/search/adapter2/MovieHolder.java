/*
 * Caches one movie row's child views plus the context and item the row was last bound to, which
 * the click handler reads.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieHolder {
	Context context;
	Object item;
	TextView titleView;
	TextView badgeView;
	ImageView editionIcon;
	TextView highlightView;
	TextView directorView;
	TextView actorsView;
	ImageView logoView;
	TextView releaseDateView;
}
