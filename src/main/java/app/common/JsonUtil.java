/*
 * Wraps org.json so that lookups never throw. The readers return an empty JSONObject, JSONArray or
 * string when the input is null or the key, index or text is missing or malformed, and the writers
 * swallow JSONException. Callers can chain lookups without checks, but they cannot tell a missing
 * value from an empty one.
 */
package app.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static JSONArray optJSONArray(JSONObject json, String key) {
		JSONArray result = new JSONArray();
		try {
			if (json != null)
				result = json.getJSONArray(key);
		} catch (JSONException e) {
		}
		// A key whose value is not an array also ends up here, as an empty array.
		return result;
	}

	public static JSONObject parseJSONObject(String json) {
		JSONObject result = new JSONObject();
		try {
			if (json != null && json != "")
				result = new JSONObject(json);
		} catch (JSONException e) {
		}
		// Text that fails to parse leaves the fresh empty object in place.
		return result;
	}

	public static JSONObject getJSONObjectAt(JSONArray json, int index) {
		JSONObject result = new JSONObject();
		try {
			if (json != null) {
				result = json.getJSONObject(index);
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public static String optStringValue(JSONObject json, String key) {
		String result = "";
		if (json != null) {
			try {
				String value = json.getString(key);
				// The texts "null" and "fallback" count as absent and yield "". getString returns
				// "null" for a JSON null value, so that case also yields "".
				if (!"null".equals(value) && !"fallback".equals(value)) {
					result = value;
				}
			} catch (JSONException e) {
			}
		}
		return result;
	}


	public static JSONObject putString(JSONObject object, String key, String value) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
			LogUtil2.logErrorChunked("", "");
		}
		return object;
	}

	public static String optStringAt(JSONArray json, int index, String key) {
		JSONObject jsonObject = getJSONObjectAt(json, index);
		// An out-of-range index produces an empty object, so optString falls back to "".
		return jsonObject != null ? jsonObject.optString(key, "") : "";
	}

	public static JSONObject optJSONObject(JSONObject json, String key) {
		JSONObject result = new JSONObject();
		try {
			if (json != null)
				result = json.getJSONObject(key);
		} catch (JSONException e) {
		}
		return result;
	}

	public static void putObject(JSONObject object, String key, Object value) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * This behaves the same as putObject: the value is put, and a JSONException is dropped.
	 */
	public static void putObjectQuietly(JSONObject object, String key, Object value) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
		}
	}
}
