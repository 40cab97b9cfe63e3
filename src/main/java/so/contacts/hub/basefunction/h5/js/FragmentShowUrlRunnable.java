/*
 * Runnable that asks the bridge's fragment to show the URL captured at construction, reading
 * mFragment only when run executes.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

class FragmentShowUrlRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;
    final String url;

    FragmentShowUrlRunnable(DrataviaH5JSBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        this.bridge.mFragment.showUrl(this.url);
    }
}
