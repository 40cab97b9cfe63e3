package so.contacts.hub.services.putaocard;

import android.view.View;

/** The use records' empty or error page: a tap loads them again. */
class RecordRetryClickListener implements View.OnClickListener {
    final DrataviaCardUseRecordActivity activity;

    RecordRetryClickListener(DrataviaCardUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecords();
    }
}
