package so.contacts.hub.services.open.widget;

/**
 * Told the new rating each time the user changes the stars of a CustomRatingBar.
 */
public interface OnRatingChangeListener {
	void onRatingChanged(float rating);
}
