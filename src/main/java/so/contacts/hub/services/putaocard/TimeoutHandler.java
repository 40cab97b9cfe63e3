package so.contacts.hub.services.putaocard;

import android.os.Handler;
import android.os.Message;

/**
 * A scanned preview is only good for a while (its sign goes stale): when the delayed check comes
 * and the card was not activated, the preview closes.
 */
class TimeoutHandler extends Handler {
    final DrataviaCardDetailActivity activity;

    TimeoutHandler(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing() && !activity.loading) {
            activity.finish();
        }
    }
}
