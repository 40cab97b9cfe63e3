package so.contacts.hub.services.movie.ui;

import android.support.v4.view.ViewPager;

/** Keeps the stills viewer's "n/m" indicator and description on the page shown. */
class StillsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MovieStillsShowActivity activity;

	StillsPageChangeListener(MovieStillsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.showPage(position);
	}
}
