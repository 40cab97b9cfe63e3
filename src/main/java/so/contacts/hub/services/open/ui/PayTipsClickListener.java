/*
 * Click handler for the payment tips. It logs the analytics event "cnt_open_createorder_pay_tips"
 * and then opens the activity's payment type dialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

class PayTipsClickListener implements View.OnClickListener {

    final GoodsCreateOrderActivity2 activity;

    PayTipsClickListener(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity,"cnt_open_createorder_pay_tips");
        activity.showPaymentTypeDialog();
    }
}
