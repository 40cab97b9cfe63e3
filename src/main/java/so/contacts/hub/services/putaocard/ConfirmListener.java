package so.contacts.hub.services.putaocard;

import android.app.Activity;
import android.view.View;

/**
 * The card was activated: the add, exchange and scan screens close; a checkout that began the
 * flow gets RESULT_OK, and the preview closes.
 */
class ConfirmListener implements View.OnClickListener {
    final DrataviaCardDetailActivity activity;

    ConfirmListener(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finishRelatedActivities();
        if (activity.fromSelect) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
