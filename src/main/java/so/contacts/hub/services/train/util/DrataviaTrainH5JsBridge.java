package so.contacts.hub.services.train.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Bridge of the train ticket H5 page: an address chosen or typed in the app goes back to the page
 * that asked for it, through its script function addOftenAddress.
 */
public class DrataviaTrainH5JsBridge {
	private static WeakReference<WebView> page = new WeakReference<WebView>(null);

	public DrataviaTrainH5JsBridge(WebView webView) {
		page = new WeakReference<WebView>(webView);
	}

	public static void addOftenAddress(String name, String mobile, String province, String city, String area,
			String detail, String postcode) {
		final WebView webView = page.get();
		if (webView == null) {
			return;
		}
		final JSONObject address = new JSONObject();
		try {
			address.put("name", name).put("mobile", mobile).put("province", province).put("city", city)
					.put("area", area).put("address", detail).put("postcode", postcode);
		} catch (JSONException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:addOftenAddress(" + address + ")");
			}
		});
	}
}
