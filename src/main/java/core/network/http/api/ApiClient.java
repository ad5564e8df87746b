package core.network.http.api;

import org.json.JSONObject;

import java.util.Map;

/** Sends the screens' requests to the bank's server. */
public interface ApiClient {

    void post(String path, Map<String, String> params, ApiCallback<JSONObject> callback);

    /** As post, with a loading dialog shown until the answer comes when showLoading is set. */
    void post(String path, Map<String, String> params, ApiCallback<JSONObject> callback, boolean showLoading);

    /** As post, with the JSON answer read into the type the callback takes (a JSONObject is handed on as it is). */
    <T> void request(String path, Map<String, String> params, ApiCallback<T> callback, boolean showLoading);
}
