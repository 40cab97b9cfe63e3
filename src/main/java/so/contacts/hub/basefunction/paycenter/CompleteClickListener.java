package so.contacts.hub.basefunction.paycenter;

import android.app.Activity;
import android.view.View;

/** "完成" in the head bar of the pay result page: closes it as the back key does. */
class CompleteClickListener implements View.OnClickListener {
    final PaymentResultActivityNew activity;

    CompleteClickListener(PaymentResultActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
