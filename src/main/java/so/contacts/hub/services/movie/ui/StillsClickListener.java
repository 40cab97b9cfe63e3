/*
 * Closes the stills viewer activity, reached through the owning pager adapter, when a still is
 * tapped.
 */
package so.contacts.hub.services.movie.ui;

import android.view.View;

class StillsClickListener implements View.OnClickListener {
	final StillsPagerAdapter owner;
	StillsClickListener(StillsPagerAdapter owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		owner.activity.finish();
	}

}//end class StillsClickListener
