/*
 * Wraps one Volley request whose reply is parsed into T by mParser, through a ParserRequest that
 * is given this task. The URL, method, priority, headers and retry policy come from overridable
 * getters, which are read when a request is built. asyncParse queues the request and reports
 * through the onTask hooks and, in its listener form, through a ParserTaskListener. syncParse
 * instead blocks on a RequestFuture. request keeps the last request queued by asyncParse so that
 * cancel can stop it.
 */
package so.contacts.hub.basefunction.utils.parser.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.lorlero.depend.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.utils.parser.ClassParser;

/**
 * A request whose reply is parsed by a ClassParser, sent through the app's Volley queue. GET
 * requests carry the params in the URL, POST requests in the body.
 */
public abstract class AbstractParserTask<T> implements ParserTask<T> {

	protected final Context context;
	final ClassParser<T> mParser;
	private final String url;
	private final int method;
	private final Map<String, String> params;
	/**
	 * This is volatile so that a change written on one thread is seen by isRunning on another.
	 * asyncParse sets it, and an error or cancel clears it.
	 */
	volatile boolean mIsRunning = false;
	/**
	 * The default Volley timeout is used until setCurrentTimeoutMs changes it. The new value
	 * applies only to requests built afterwards.
	 */
	private int timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
	private ParserRequest request;

	/**
	 * A non-null headUrl takes the place of url. No params are kept, so a GET goes out with the
	 * URL unchanged.
	 */
	public AbstractParserTask(String url, String headUrl, int method, Context context, ClassParser<T> parser) {
		this(headUrl != null ? headUrl : url, (Map<String, String>) null, method, context, parser);
	}

	public AbstractParserTask(String url, Map<String, String> params, int method, Context context, ClassParser<T> parser) {
		this.url = url;
		this.params = params;
		this.method = method;
		this.context = context;
		this.mParser = parser;
	}

	public void setCurrentTimeoutMs(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	public int getCurrentTimeoutMs() {
		return timeoutMs;
	}

	/** Volley's method; subclasses may send another. */
	public int getMethod() {
		return method;
	}

	public String getPath() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getHeaders() {
		return new HashMap<String, String>();
	}

	/** Volley's order: 0 LOW, 1 NORMAL, 2 HIGH, 3 IMMEDIATE. */
	public int getPriority() {
		return Request.Priority.NORMAL.ordinal();
	}

	/**
	 * An overridden getPriority must return a value from 0 to 3. Any other value is out of the
	 * enum's range and throws.
	 */
	public Request.Priority getVolleyPriority() {
		return Request.Priority.values()[getPriority()];
	}

	String encodeParameters(Map<String, String> map, String encoding) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's iteration order. A null value is sent as empty, so {q: "a b", p:
		// null} gives "q=a+b&p=".
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), encoding));
		}
		return sb.toString();
	}

	String getRealString(byte[] bytes) throws UnsupportedEncodingException {
		return new String(bytes, "utf-8");
	}

	void printInfo(String info) {
		AppLogger.debug("ParserTask", info);
	}

	private String requestUrl() {
		if (getMethod() == Request.Method.GET && params != null && !params.isEmpty()) {
			try {
				// A URL that already has a query gets "&", otherwise "?". So "/list?page=1" with q
				// "a b" becomes "/list?page=1&q=a+b".
				return url + (url.contains("?") ? "&" : "?") + encodeParameters(params, "utf-8");
			} catch (UnsupportedEncodingException e) {
				return url;
			}
		}
		return url;
	}

	private ParserRequest newRequest(Response.ErrorListener errorListener, Response.Listener listener) {
		ParserRequest r = new ParserRequest(this, getMethod(), requestUrl(), errorListener, listener);
		// The timeout is per attempt, there are zero retries and the backoff multiplier is 1. Each
		// request is therefore tried once.
		r.setRetryPolicy(new DefaultRetryPolicy(getCurrentTimeoutMs(), 0, 1f));
		return r;
	}

	public void asyncParse() {
		mIsRunning = true;
		onTaskStart();
		request = newRequest(new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				// 4100 stands for an error with no HTTP response, such as a timeout or no
				// connection. Otherwise the server's status code is passed on.
				onTaskFailure(error.networkResponse != null ? error.networkResponse.statusCode : 4100);
				onTaskFinish();
				mIsRunning = false;
			}
		}, null);
		RequestManager.getQueue().add(request);
	}

	/** As asyncParse(); the listener is told the start, the parsed reply or the failure, and the end. */
	public void asyncParse(final ParserTaskListener<T> listener) {
		mIsRunning = true;
		onTaskStart();
		listener.onTaskStart();
		request = newRequest(new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				int code = error.networkResponse != null ? error.networkResponse.statusCode : 4100;
				// The order is: failure on the task, then on the listener, then the finish hooks,
				// and last the running flag.
				onTaskFailure(code);
				listener.onTaskFailure(code);
				onTaskFinish();
				listener.onTaskFinish();
				mIsRunning = false;
			}
		}, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			public void onResponse(Object response) {
				// A null parsed reply is reported to the listener as failure code 4101 instead of
				// a success.
				if (response != null) {
					listener.onTaskSuccess((T) response);
				} else {
					listener.onTaskFailure(4101);
				}
				listener.onTaskFinish();
			}
		});
		RequestManager.getQueue().add(request);
	}

	@SuppressWarnings("unchecked")
	public T syncParse() throws DrataviaException {
		RequestFuture<Object> future = RequestFuture.newFuture();
		// The future serves as both the response listener and the error listener of a new request.
		// That request is not stored in request, so cancel does not reach it.
		RequestManager.getQueue().add(newRequest(future, future));
		try {
			// get blocks the calling thread until a reply or an error arrives. Any exception,
			// including a Volley error wrapped by the future, is rethrown as DrataviaException.
			return (T) future.get();
		} catch (Exception e) {
			throw new DrataviaException(e.getMessage(), e);
		}
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	public void cancel() {
		if (request != null) {
			// Volley delivers no callbacks for a cancelled request, so neither the error listener
			// nor the success listener runs after this.
			request.cancel();
		}
		mIsRunning = false;
	}

	public void onTaskStart() {
	}

	public void onTaskFinish() {
	}
}
