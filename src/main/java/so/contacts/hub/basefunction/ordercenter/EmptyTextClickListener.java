package so.contacts.hub.basefunction.ordercenter;

import android.view.View;

/** The empty or error message tapped: the records are asked for again. */
class EmptyTextClickListener implements View.OnClickListener {
    final ServiceScheduleRecordActivity activity;

    EmptyTextClickListener(ServiceScheduleRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRecords();
    }
}
