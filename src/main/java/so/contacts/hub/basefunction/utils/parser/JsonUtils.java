package so.contacts.hub.basefunction.utils.parser;

import org.json.JSONObject;

/** Reads JSON fields that may be absent: null for a string, 0 for a number. */
public class JsonUtils {

	public static String getString(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public static long getLong(JSONObject json, String key) {
		return json.optLong(key, 0);
	}
}
