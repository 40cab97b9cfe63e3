package so.contacts.hub.basefunction.paycenter;

import android.os.AsyncTask;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * Asks the server whether the order on the pay result page is paid by now; a page still showing the
 * wait texts then shows the success texts.
 */
class PayResultTask extends AsyncTask<Void, Void, Boolean> {
    final PaymentResultActivityNew activity;
    final String orderNo;

    PayResultTask(PaymentResultActivityNew activity) {
        this.activity = activity;
        this.orderNo = activity.clickParam.getStringExtra("order_num");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return OrderPaidChecker.isOrderPaid(activity, orderNo);
    }

    @Override
    protected void onPostExecute(Boolean paid) {
        if (paid && !activity.isFinishing()
                && activity.clickParam.getIntExtra("result_code", 0) == PaymentResultActivityNew.RESULT_FIRST_USER) {
            ((TextView) activity.inflatedView.findViewById(R.id.payment_state_title))
                    .setText(activity.clickParam.getStringExtra("status_success_text"));
            ((TextView) activity.inflatedView.findViewById(R.id.payment_state_description))
                    .setText(activity.clickParam.getStringExtra("status_success_msg_text"));
        }
    }
}
