/*
 * Runnable that installs a new ClickActionListener as the fragment's menu click listener. The
 * listener holds this runnable, which lets a later click reach both the bridge and the
 * ClickAction.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

class FragmentClickActionRunnable implements Runnable {
    final DrataviaH5JSBridge bridge;
    final ClickAction action;

    FragmentClickActionRunnable(DrataviaH5JSBridge bridge, ClickAction action) {
        this.bridge = bridge;
        this.action = action;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        this.bridge.mFragment.setMenuClickListener(new ClickActionListener(this));
    }
}
