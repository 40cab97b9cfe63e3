/*
 * Opens the VIP home screen from the payment screen when its view is clicked. It builds a
 * ClickAction keyed by VIPHomeActivity's class name and hands it to
 * ServiceNavigator.doClickActionWithFlags with the payment activity as context.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class VipClickListener implements View.OnClickListener {
    final GoodsPaymentActivity activity;

    VipClickListener(GoodsPaymentActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(VIPHomeActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(this.activity, action);
    }
}
