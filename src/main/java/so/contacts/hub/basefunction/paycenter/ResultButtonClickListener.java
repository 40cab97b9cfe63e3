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
        } else if (activity.clickParam.getStringExtra("order_detail_class") == null) {
            // The merchant pay's config is no PayOrder (PayManager.getPayOrder): it opens its order.
            PayManager.getController().getPayOrder().openOrderDetail(activity,
                    activity.clickParam.getStringExtra("order_num"), activity.clickParam.getIntExtra("product_type", 0));
        } else {
            activity.openOrderDetail();
        }
        activity.finish();
    }
}
