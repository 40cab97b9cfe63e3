/*
 * Runnable that shows the fragment's menu, reading the bridge's mFragment when run executes.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

class ShowMenuRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;

    ShowMenuRunnable(DrataviaH5JSBridge bridge) {
        this.bridge = bridge;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        this.bridge.mFragment.showMenu();
    }
}
