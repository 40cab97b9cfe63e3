/*
 * Click handler for the VIP guide view. It navigates to VIPHomeActivity, using the activity held
 * by its parent VipGuideCallback.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class VipGuideClickListener implements View.OnClickListener {

    final VipGuideCallback parent;

    VipGuideClickListener(VipGuideCallback parent) {
        this.parent = parent;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        final ClickAction action = ClickAction.newInstance();
        // Unlike the cart actions, no extra parameters are added.
        action.setKey(VIPHomeActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(parent.activity, action);
    }
}
