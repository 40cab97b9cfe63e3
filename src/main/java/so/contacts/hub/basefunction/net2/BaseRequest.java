package so.contacts.hub.basefunction.net2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import so.contacts.hub.basefunction.net.bean.BaseRequestBean;
import so.contacts.hub.basefunction.utils.CookieUtils;

/**
 * Typed request base that only replaces the default headers.
 */
public abstract class BaseRequest<T> extends TypedRequest<T> {

	public BaseRequest(int method, String url, String body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}

	public BaseRequest(int method, String url, BaseRequestBean body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);

		// Only the bean constructor sets this policy: a 20000 ms initial timeout, up to 10 retries
		// and a backoff multiplier of 0, so each try waits 20000 ms.
		setRetryPolicy(new DefaultRetryPolicy(20000, 10, 0f));// 20秒 重试次数: 10 
	}

	@Override
	protected void addDefaultHeaders() {
		String url = getUrl();
		// these two endpoints are requested without gzip
		if (!url.contains("/phonefee/query_new_phone_fee_product")
				&& !url.contains("/traffic/query_flow_product_new")) {
			addHeader("Accept-Encoding", "gzip");
		}
		// Content-Type is always sent, taking whatever value contentType holds at construction
		// time.
		addHeader(
				"Content-Type",
				contentType);
		addHeader("Cookie", CookieUtils.getCookie());
	}
}
