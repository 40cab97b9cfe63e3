/*
 * Connects an H5Fragment's web page to native data through a script bridge. notifyAddressChanged
 * pushes the last known location into the page as JSON. loadRequestData, which page script can
 * call, returns the fragment's expendParams.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;

class AddressJsBridge extends DrataviaH5JSBridge {
	final H5Fragment fragment;

	 public AddressJsBridge(H5Fragment fragment, H5Fragment fragment2,
			Handler uiHandler) {
		super(fragment2, uiHandler);
		this.fragment = fragment;
	}

	@Override
	public void notifyAddressChanged() {
		AddressInfo info = AddressManager.getInstance().getLastLocation();
		// When no location has been recorded yet, nothing is sent to the page.
		if (null != info) {
			fragment.webView.loadUrl("javascript:onAddressChanged("
					+ info.toJson() + ")");
		}
	}

	@Override
	@JavascriptInterface
    public String loadRequestData() {
		// The default keeps the result an empty string, never null, when expendParams is null or
		// empty.
		String data = "";
		if (!TextUtils.isEmpty(fragment.expendParams)) {
			data = fragment.expendParams;
		}
        return data;
	}
}
