/*
 * Runnable that resets the fragment's menu and then hides it, in that order, reading mFragment
 * when run executes.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

class ResetMenuRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;

    ResetMenuRunnable(DrataviaH5JSBridge bridge) {
        this.bridge = bridge;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        this.bridge.mFragment.resetMenu();
        this.bridge.mFragment.hideMenu();
    }
}
