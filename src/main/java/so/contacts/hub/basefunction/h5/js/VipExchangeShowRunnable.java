/*
 * Runnable that shows the VIP exchange dialog, keeping one instance on the bridge in
 * mVipExchangeView.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.services.VIP.ExchangeDialog;

class VipExchangeShowRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;

    VipExchangeShowRunnable(DrataviaH5JSBridge bridge) {
        this.bridge = bridge;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        // The dialog and its listener are created only on the first run and reused after that, so
        // one listener is attached per bridge.
        if(this.bridge.mVipExchangeView == null) {
            // The cast requires mActivity to be a BaseUIActivity.
            this.bridge.mVipExchangeView = new ExchangeDialog(((BaseUIActivity)this.bridge.mActivity));
            this.bridge.mVipExchangeView.setListener(new VipExchangeDoneListener(this));
        }

        this.bridge.mVipExchangeView.show();
    }
}
