/*
 * Handles messages posted to the play-list activity: what 100, which VoucherLoadTask sends, loads
 * banners and then movie detail, and any other message is ignored.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Handler;
import android.os.Message;

class PlayListHandler extends Handler {
	final OpenPlayListActivity activity;
	PlayListHandler(OpenPlayListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 100:
			activity.loadBanners();			
			activity.loadMovieDetail();
			break;
		default:
			break;
		}
	}

}//end class PlayListHandler
