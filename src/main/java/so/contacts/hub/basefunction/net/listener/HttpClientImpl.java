/*
 * Runs HTTP calls on the shared Volley queue from RequestManager. A call either blocks on a
 * RequestFuture for up to 40000 ms or hands its result to a RequestListener. The mode field picks
 * the request class and also decides how encodeParams ends the query string. Before a request is
 * queued, the entries of defaultHeaders are copied into its header map. Sync failures surface as
 * DrataviaException or DrataviaTimeOutException, including through post and postWithContentType,
 * which rethrow them unchecked.
 */
package so.contacts.hub.basefunction.net.listener;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.RequestFuture;
import com.lorlero.depend.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import so.contacts.hub.basefunction.net2.BaseRequest;
import so.contacts.hub.basefunction.net2.ContactsStringRequest;
import so.contacts.hub.basefunction.net2.PlainRequest;
import so.contacts.hub.basefunction.net2.RawRequest;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.net2.TypedRequest;
import so.contacts.hub.basefunction.net.bean.BaseRequestBean;
import so.contacts.hub.basefunction.net.bean.EntityRequestBean;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaTimeOutException;
import so.contacts.hub.basefunction.net.exception.VolleyErrors;

public class HttpClientImpl implements HttpClient {

	/**
	 * Put into the map each request returns from getHeaders, after the request's constructor set
	 * its own headers, so an entry here replaces a header of the same name.
	 */
	private HashMap<String, String> defaultHeaders = new HashMap<String, String>();
	// 1 builds plain requests, any other value raw requests
	private int mode = 0;
	
	public HttpClientImpl() {
		super();
	}
	
	/**
	 * HttpClientFactory.getSecondary passes 1 here, so that client builds PlainRequest objects and
	 * drops the trailing '&' in encodeParams.
	 */
	public HttpClientImpl(int mode){
		super();
		this.mode = mode;
	}

	public String get(String path, String queryStr) throws DrataviaException {

		String url = appendQuery(path, queryStr);

		return sendSync(Method.GET, url, queryStr);
	}

	public String postWithContentType(String path, String postData,
			String contentType) {
		// the interface declares no checked exception here, so DrataviaException is rethrown unchecked
		try {
			RequestFuture<String> future = RequestFuture.newFuture();
			// The RequestFuture is both listener and error listener, so a VolleyError reaches
			// get() wrapped in an ExecutionException.
			ContactsStringRequest request = new ContactsStringRequest(Method.POST,
					path, postData, future, future);
			// A non-empty contentType replaces the application/json header that the constructor
			// put in; post passes null, so it keeps application/json.
			if (!TextUtils.isEmpty(contentType)) {
				request.addHeader("Content-Type", contentType);
			}
			// Runs after the Content-Type line, so a Content-Type entry in defaultHeaders would
			// win.
			applyDefaultHeaders(request);
			RequestManager.getQueue().add(request);
			String response = null;
			try {
				// An interrupt maps to DrataviaException and a timeout to DrataviaTimeOutException.
				response = future.get(40000L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				AppLogger.warn("PTHTTPImpl",
						"catch InterruptedException throw by syncGet.", e);
				throw new DrataviaException();
			} catch (ExecutionException e) {
				AppLogger.warn("PTHTTPImpl",
						"catch ExecutionException throw by syncGet.", e);
				// If throwDrataviaException returns instead of throwing, response stays null and
				// null is returned.
				VolleyErrors.throwDrataviaException(e);
			} catch (TimeoutException e) {
				AppLogger.warn("PTHTTPImpl",
						"catch TimeoutException throw by syncGet.", e);
				throw new DrataviaTimeOutException();
			}

			return response;
		} catch (Throwable thrown) {
			// sneakyThrow never returns normally; the throw here only satisfies the compiler.
			throw HttpClientImpl.<RuntimeException>sneakyThrow(thrown);
		}
	}

	
	/**
	 * Same blocking flow as postWithContentType, but the body comes from the bean's HTTP entity
	 * and DrataviaException propagates as a declared checked exception.
	 */
	public String postObject(final String path,
			final EntityRequestBean<?> object) throws DrataviaException {

		RequestFuture<String> future = RequestFuture.newFuture();
		
		ContactsStringRequest request = new ContactsStringRequest(Method.POST,
				path, object, future, future);
		applyDefaultHeaders(request);
		RequestManager.getQueue().add(request);
		String response = null;
		try {
			response = future.get(40000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch InterruptedException throw by syncGet.", e);
			throw new DrataviaException();
		} catch (ExecutionException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch ExecutionException throw by syncGet.", e);
			VolleyErrors.throwDrataviaException(e);
		} catch (TimeoutException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch TimeoutException throw by syncGet.", e);
			throw new DrataviaTimeOutException();
		}

		return response;
	}

	/**
	 * Sends a POST that carries the bean as its body, through the mode-selected request class,
	 * which picks up the bean retry policy of BaseRequest.
	 */
	public String getParams(String path, BaseRequestBean params)
			throws DrataviaException {
		return sendSync(Method.POST, path, params);
	}

	/**
	 * Returns as soon as the request is queued; the callback gets the result later from the
	 * listeners that createRawRequest or createPlainRequest attach.
	 */
	public void getAsync(String path, String queryStr,
			final RequestListener callback) {
		final String url = appendQuery(path, queryStr);
		sendAsync(Method.GET, url, queryStr, callback);
	}

	/**
	 * Async POST with the bean as body; outside mode 1, SuccessListener and VolleyErrorListener
	 * report to callback.
	 */
	public void getParamsAsync(String path, BaseRequestBean params,
			final RequestListener callback) {
		sendAsync(Method.POST, path, params, callback);
	}

	public String post(String path, String postData) {
		return postWithContentType(path, postData, null);
	}

	public String postParams(String path, BaseRequestBean params)
			throws DrataviaException {
		String queryStr = encodeParams(params.getParams());
		String url = appendQuery(path, queryStr);
		return sendSync(Method.GET, url, params);
	}

	/**
	 * Async form of postParams, with the same GET URL built from encodeParams.
	 */
	public void postParamsAsync(String path, BaseRequestBean params,
			final RequestListener callback) {
		String queryStr = encodeParams(params.getParams());
		final String url = appendQuery(path, queryStr);
		sendAsync(Method.GET, url, params, callback);
	}

	/**
	 * Builds key=value pairs, each followed by '&', in the map's iteration order, URL-encoding
	 * keys and values as UTF-8; a null key or value is appended as the text "null". An empty map
	 * gives "" in modes 0 and 1.
	 */
	private String encodeParams(Map<String, String> params) {
		final String paramsEncoding = "UTF-8";
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null) {
					encodedParams.append(entry.getKey());
				} else {
					encodedParams.append(URLEncoder.encode(entry.getKey(),
							paramsEncoding));
				}
				encodedParams.append('=');
				if (entry.getValue() == null) {
					encodedParams.append(entry.getValue());
				} else {
					encodedParams.append(URLEncoder.encode(entry.getValue(),
							paramsEncoding));
				}
				encodedParams.append('&');
			}
			// Mode 0 keeps the trailing '&' ("a=1&b=2&"), mode 1 drops it ("a=1&b=2"), and any
			// other mode returns "", which leaves the URL without a query.
			switch (mode) {
			case 0:
				return encodedParams.toString();
			case 1:
				if (encodedParams.length() == 0) {
					return encodedParams.toString();
				}
				return encodedParams.deleteCharAt(encodedParams.length() - 1)
						.toString();
			default:
				return "";
			}
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

	/**
	 * Blocks the calling thread for up to 40000 ms. It must not run on the main thread, where
	 * Volley delivers responses by default, or the future can only end by timing out.
	 */
	private String sendSync(final int method, final String path,
			final String queryStr) throws DrataviaException {
		RequestFuture<String> future = RequestFuture.newFuture();
		BaseRequest<String> request;
		switch (mode) {
		case 1:
			request = new PlainRequest<String>(method, path, queryStr, future, future);
			break;
		default:
			request = new RawRequest<String>(method, path, queryStr, future, future);
			break;
		}
		applyDefaultHeaders(request);
		RequestManager.getQueue().add(request);
		String response = null;
		try {
			// This wait is separate from Volley's own timeouts: when it runs out, the caller gets
			// DrataviaTimeOutException and the queued request is not cancelled.
			response = future.get(40000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch InterruptedException throw by sync.", e);
			throw new DrataviaException();
		} catch (ExecutionException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch ExecutionException throw by sync.", e);
			// If throwDrataviaException returns without throwing, null is returned.
			VolleyErrors.throwDrataviaException(e);
		} catch (TimeoutException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch TimeoutException throw by sync.", e);
			throw new DrataviaTimeOutException();
		}

		return response;
	}

	/**
	 * Same flow as the String overload. Here the bean constructor of BaseRequest adds a 20000 ms,
	 * 10-retry policy, so a server that needs two full attempts uses up the 40000 ms wait.
	 */
	private String sendSync(final int method, final String path,
			final BaseRequestBean params) throws DrataviaException {

		RequestFuture<String> future = RequestFuture.newFuture();
		BaseRequest<String> request;

		switch (mode) {
		case 1:
			request = new PlainRequest<String>(method, path, params, future, future);
			break;
		default:
			request = new RawRequest<String>(method, path, params, future, future);
			break;
		}

		applyDefaultHeaders(request);
		RequestManager.getQueue().add(request);
		String response = null;
		try {
			response = future.get(40000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch InterruptedException throw by sync.", e);
			throw new DrataviaException();
		} catch (ExecutionException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch ExecutionException throw by sync.", e);
			VolleyErrors.throwDrataviaException(e);
		} catch (TimeoutException e) {
			AppLogger.warn("PTHTTPImpl",
					"catch TimeoutException throw by sync.", e);
			throw new DrataviaTimeOutException();
		}

		return response;
	}

	/**
	 * Returns at once; the callback runs later from the listener wrappers, and errors reach it as
	 * integer codes rather than exceptions.
	 */
	private void sendAsync(final int method, final String path,
			final String queryStr, final RequestListener callback) {
		TypedRequest<String> request;
		switch (mode) {
		case 1:
			request = createPlainRequest(method, path, queryStr, callback);
			break;
		default:
			request = createRawRequest(method, path, queryStr, callback);
			break;
		}
		if (request != null) {
			applyDefaultHeaders(request);
			RequestManager.getQueue().add(request);
		}
	}

	private void sendAsync(final int method, final String path,
			final BaseRequestBean params, final RequestListener callback) {
		TypedRequest<String> request;
		switch (mode) {
		case 1:
			request = createPlainRequest(method, path, params, callback);
			break;
		default:
			request = createRawRequest(method, path, params, callback);
			break;
		}
		if (request != null) {
			applyDefaultHeaders(request);
			RequestManager.getQueue().add(request);
		}
	}

	/**
	 * The copy only takes effect where getHeaders returns the request's own map, as it does in
	 * ContactsStringRequest. An AuthFailureError from getHeaders is logged, and the request goes
	 * out without the defaults.
	 */
	private void applyDefaultHeaders(Request<?> request) {
		try {
			if (request == null) {
				return;
			}
			Map<String, String> headers = request.getHeaders();
			for (String key : defaultHeaders.keySet()) {
				headers.put(key, defaultHeaders.get(key));
			}
		} catch (AuthFailureError e) {
			AppLogger.warn("PTHTTPImpl",
					"catch AuthFailureError throw by setDefaultHeader.", e);
		}
	}

	/**
	 * The String-body overload uses its own listener pair, separate from the one the bean overload
	 * uses.
	 */
	private TypedRequest<String> createRawRequest(int method, String url,
			String body, final RequestListener callback) {
		Listener<String> listener = new StringResponseListener(this, callback);
		ErrorListener errorListener = new ErrorResponseListener(this, callback);
		RawRequest<String> rawRequest = new RawRequest<String>(method, url, body, listener,
				errorListener);
		return rawRequest;
	}

	/**
	 * SuccessListener forwards the text to callback.onSuccess, and VolleyErrorListener converts
	 * the VolleyError into a code; both do nothing when callback is null.
	 */
	private TypedRequest<String> createRawRequest(final int method, final String url,
			BaseRequestBean body, final RequestListener callback) {
		Listener<String> listener = new SuccessListener(this, callback);
		ErrorListener errorListener = new VolleyErrorListener(this, callback);
		RawRequest<String> rawRequest = new RawRequest<String>(method, url, body, listener,
				errorListener);
		return rawRequest;
	}

	private String appendQuery(final String path, final String queryStr) {
		String url = path;
		if (!TextUtils.isEmpty(queryStr)) {
			if (url.endsWith("?")) {
				url += queryStr;
			} else {
				url += ("?" + queryStr);
			}
		}
		return url;
	}

	/**
	 * Mode 1 counterpart of createRawRequest, building a PlainRequest with the Plain listener
	 * pair.
	 */
	private TypedRequest<String> createPlainRequest(int method, String url,
			String body, final RequestListener callback) {
		Listener<String> listener = new PlainRequestResponseListener(this, callback);
		ErrorListener errorListener = new PlainRequestErrorListener(this, callback);
		PlainRequest<String> rawRequest = new PlainRequest<String>(method, url, body,
				listener, errorListener);
		return rawRequest;
	}

	private TypedRequest<String> createPlainRequest(final int method, final String url,
			BaseRequestBean body, final RequestListener callback) {
		Listener<String> listener = new PlainBeanRequestResponseListener(this, callback);
		ErrorListener errorListener = new PlainBeanRequestErrorListener(this, callback);
		PlainRequest<String> rawRequest = new PlainRequest<String>(method, url, body,
				listener, errorListener);
		return rawRequest;
	}

	/**
	 * At the call site T is inferred as RuntimeException, so the compiler accepts any Throwable.
	 * The cast is erased at runtime, so the original exception, checked or not, propagates
	 * unchanged and the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
