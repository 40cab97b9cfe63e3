/*
 * Runnable that shows the bottom layout of the bridge's activity. The cast means mActivity must be
 * a YellowPageDetailActivity when run executes.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;

class ShowBottomLayoutRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;

    ShowBottomLayoutRunnable(DrataviaH5JSBridge bridge) {
        this.bridge = bridge;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        ((YellowPageDetailActivity)this.bridge.mActivity).showBottomLayout();
    }
}
