/*
 * Runs activity work for the seat screen's messages. Code 100 reloads the seat data through
 * loadData(true), and code 1 hides the thumbnail. Any other code is ignored.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息处理器
 *
 */
class SeatMessageHandler extends Handler {

    final CinemaSelectSeatActivity activity;

    SeatMessageHandler(CinemaSelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
        	activity.loadData(true);
            break;
        case 1:
            // INVISIBLE hides the thumbnail but keeps its layout space.
            activity.thumbView.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }
}
