/*
 * Sends Kuaidi requests over HTTP. formOf turns the request's non-null instance fields into a
 * URL-encoded form, post sends it and returns the UTF-8 body, and the request parses that body.
 * executeSync folds every failure into a null result. sendAsync runs executeSync through
 * TaskRunner and maps null to onFailure and anything else to onSuccess. getErrorMessage looks up
 * user-facing text for an err_code in a string-array resource.
 */
package so.contacts.hub.services.taxi.kuaidi;

import com.lorlero.depend.log.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiBaseRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiBaseResponse;

/**
 * Sends Kuaidi requests: the request's set fields are posted as a form to its url, the JSON reply
 * is parsed by the request.
 */
public class KuaidiUtils {
	private static final String TAG = "KuaidiUtils";
	/** err_code of a call that got no reply. */
	public static final int ERR_NETWORK = -1;

	/** Blocking; returns the parsed reply, or null when there was none. */
	public static Object executeSync(KuaidiBaseRequest<?> request) {
		try {
			// Any exception from building the form, the connection, reading or parsing lands in
			// the catch below, so callers see only null.
			return request.parse(post(request.getApiUrl(), formOf(request)));
		} catch (Exception e) {
			AppLogger.warn(TAG, "kuaidi request failed: " + request.getApiUrl(), e);
			return null;
		}
	}

	public static void sendAsync(final KuaidiBaseRequest<?> request, final ResultCallback callback) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				// The cast assumes the request's reply type extends KuaidiBaseResponse, which
				// KuaidiBaseRequest's type bound guarantees.
				KuaidiBaseResponse response = (KuaidiBaseResponse) executeSync(request);
				if (response == null) {
					callback.onFailure();
				} else {
					callback.onSuccess(response);
				}
			}
		});
	}

	public static String getErrorMessage(int errCode) {
		// Each entry is matched on the text before its first comma, so codes compare as decimal
		// strings, for example -1 matches "-1,...".
		String[] messages = ContactsApp.getAppContext().getResources().getStringArray(R.array.kuaidi_error_messages);
		// Entries are "code,message"; an unknown code gets the last entry.
		for (String entry : messages) {
			int comma = entry.indexOf(',');
			if (String.valueOf(errCode).equals(entry.substring(0, comma))) {
				return entry.substring(comma + 1);
			}
		}
		// With no match, the text after the comma of the final array entry is the fallback
		// message.
		String last = messages[messages.length - 1];
		return last.substring(last.indexOf(',') + 1);
	}

	static String formOf(Object request) throws Exception {
		StringBuilder form = new StringBuilder();
		// Walks from the concrete request class up to, but not including, KuaidiBaseRequest, so
		// fields of intermediate superclasses are sent as well.
		for (Class<?> c = request.getClass(); c != KuaidiBaseRequest.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static fields such as serialVersionUID and File fields are skipped; every other
				// declared field becomes a form parameter named after the field.
				if (Modifier.isStatic(f.getModifiers()) || f.getType() == File.class) {
					continue;
				}
				f.setAccessible(true);
				Object value = f.get(request);
				// Null fields are left out entirely, which is why the requests hold boxed types. A
				// request with orderId 12 and pmob unset yields just "orderId=12".
				if (value != null) {
					form.append(form.length() > 0 ? "&" : "").append(f.getName()).append('=')
							.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			}
		}
		return form.toString();
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connect and read each time out after 15 seconds, and the resulting exception reaches
			// executeSync's catch.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns -1 at end of stream, collecting the whole body before
			// decoding it as UTF-8.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// The connection is released even when writing or reading throws.
			conn.disconnect();
		}
	}
}
