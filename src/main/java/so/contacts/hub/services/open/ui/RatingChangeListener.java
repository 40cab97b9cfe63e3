/*
 * Forwards each rating change from the rating widget to the activity. It passes the held TextView,
 * the new rating and the label array given at construction to setRatingText.
 */
package so.contacts.hub.services.open.ui;

import android.widget.TextView;

import so.contacts.hub.services.open.widget.OnRatingChangeListener;

class RatingChangeListener implements OnRatingChangeListener {
	final GoodsCommentAddActivity activity;
	final TextView ratingView;
	final String[] ratingLabels;

	RatingChangeListener(GoodsCommentAddActivity activity, TextView ratingView, String[] ratingLabels) {
		this.activity = activity;
		this.ratingView = ratingView;
		this.ratingLabels = ratingLabels;
	}

	@Override
	public void onRatingChanged(float rating) {
		activity.setRatingText(ratingView, rating, ratingLabels);
	}
}
