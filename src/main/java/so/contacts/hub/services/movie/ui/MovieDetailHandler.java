/*
 * Dispatches messages for the movie detail screen. Code 1 calls showCpInfo, other codes do nothing
 * here, and every message is then passed to the base Handler.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Handler;
import android.os.Message;

class MovieDetailHandler extends Handler {

    final MovieDetailActivity activity;

    MovieDetailHandler(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message myMsg) {
        switch (myMsg.what) {
            case 1:
                activity.showCpInfo();
                break;

        }
        super.handleMessage(myMsg);
    }
}
