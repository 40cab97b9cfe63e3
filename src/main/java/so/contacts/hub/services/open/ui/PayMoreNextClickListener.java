/*
 * Next-button handler on the pay-more creation page. When the entered amount is positive, it
 * builds a click action for the pay-more payment page carrying order number, provider name, icon
 * and amount. It opens that page for a result with request code 1000. Otherwise it disables the
 * submit button.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * 金额大于0时跳转到支付页面
 *
 */
class PayMoreNextClickListener implements View.OnClickListener {
    
    final PayMoreCreatActivity activity;

    PayMoreNextClickListener(PayMoreCreatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.payMoney > 0) {
            ClickAction act = ClickAction.newInstance();
            act.setKey(PayMorePayActivity.class.getName());
            act.getParams().putExtra("goods_order_no", activity.orderNo);
            act.getParams().putExtra("cp_name", activity.cpName);
            act.getParams().putExtra("cp_icon", activity.cpIcon);
            act.getParams().putExtra("pay_money", activity.payMoney);
            ServiceNavigator.
            doClickActionForResult(activity, act, 1000);
        }else{
            activity.submitButton.setEnabled(false);
        }
    }
}
