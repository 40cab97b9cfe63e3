/*
 * Handles a click on the fragment menu item set up by FragmentClickActionRunnable. It runs the
 * stored ClickAction through ServiceNavigator with the bridge's activity, then hides the menu.
 * When the action key is the class name of VipConsumerDetailsAtivity, it also sets the
 * TouchBalance flag to false.
 */
package so.contacts.hub.basefunction.h5.js;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.services.VIP.VipConsumerDetailsAtivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ClickActionListener implements View.OnClickListener {
    final FragmentClickActionRunnable runnable;

    ClickActionListener(FragmentClickActionRunnable runnable) {
        this.runnable = runnable;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        ServiceNavigator.doClickActionWithFlags(this.runnable.bridge.mActivity, this.runnable.action);
        this.runnable.bridge.mFragment.hideMenu();
        // The comparison is against the fully qualified class name, so a key holding only the
        // simple name does not clear the flag.
        if(VipConsumerDetailsAtivity.class.getName().equals(this.runnable.action.getKey())) {
            PreferenceStore.getInstance().putBoolean("dot_info_version", "TouchBalance", false);
        }
    }
}
