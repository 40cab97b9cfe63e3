/*
 * Connects YellowPageDetailActivity's web page to native data through a script bridge.
 * notifyAddressChanged pushes the last known location into the page as JSON. loadRequestData,
 * which page script can call, returns the activity's expendParams.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;

class YellowPageAddressJsBridge extends DrataviaH5JSBridge {
	final YellowPageDetailActivity activity;

	 public YellowPageAddressJsBridge(YellowPageDetailActivity activity, Activity hostActivity,
			Handler uiHandler) {
		super(hostActivity, uiHandler);
		this.activity = activity;
	}

	@Override
	public void notifyAddressChanged() {
		AddressInfo info = AddressManager.getInstance().getLastLocation();
		// When no location has been recorded yet, the page is not notified.
		if (null != info) {
			activity.webView.loadUrl("javascript:onAddressChanged("
					+ info.toJson() + ")");
		}
	}

	@Override
	@JavascriptInterface
    public String loadRequestData() {
		// The default keeps the result an empty string, never null, when expendParams is null or
		// empty.
		String data = "";
		if (!TextUtils.isEmpty(activity.expendParams)) {
			data = activity.expendParams;
		}
        return data;
	}
}
