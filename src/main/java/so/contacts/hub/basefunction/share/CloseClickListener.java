/*
 * Cancel-button handler that finishes the ShareActivity it was given.
 */
package so.contacts.hub.basefunction.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShareActivity activity;

    CloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

}
