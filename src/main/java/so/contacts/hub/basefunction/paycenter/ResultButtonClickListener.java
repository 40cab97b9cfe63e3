package so.contacts.hub.basefunction.paycenter;

import android.view.View;

/** The pay result page's button: the card home for a card top-up ("继续充值"), else the order's detail. */
class ResultButtonClickListener implements View.OnClickListener {
    final PaymentResultActivityNew activity;

    ResultButtonClickListener(PaymentResultActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isDrataviaCardOrder) {
            activity.openDrataviaCardHome();
        } else {
            activity.openOrderDetail();
        }
        activity.finish();
    }
}
