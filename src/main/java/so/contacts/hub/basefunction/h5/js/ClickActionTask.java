/*
 * Runnable that, when run, installs an ActionClickListener for its action as the detail activity's
 * right-icon listener; the listener reads the bridge and action back from this task.
 */
package so.contacts.hub.basefunction.h5.js;

import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

class ClickActionTask implements Runnable {

	final DrataviaH5JSBridge bridge;

	final ClickAction action;

	ClickActionTask(DrataviaH5JSBridge bridge, final ClickAction action) {
		this.bridge = bridge;
		this.action = action;
	}

	@Override
	public void run() {
		((YellowPageDetailActivity)bridge.mActivity).setRightClickListener(new ActionClickListener(this));
	}

}
