/*
 * When the exchange dialog is confirmed, sends message 9 to the bridge's handler two seconds
 * later. What that message does is decided by the handler.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.VIP.OnConfirmListener;

class VipExchangeDoneListener implements OnConfirmListener {
    final VipExchangeShowRunnable runnable;

    VipExchangeDoneListener(VipExchangeShowRunnable runnable) {
        this.runnable = runnable;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onConfirm() {
        this.runnable.bridge.mHandler.sendEmptyMessageDelayed(9, 2000L);
    }
}
