/*
 * Builds an OkHttp POST: the constructor fixes the address, the setters choose the body and its
 * JSON or form type, and build() reads them at call time.
 */
package http;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST to one address, its body sent as JSON or as a form. */
public class PostRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");

    private final String url;
    /**
     * False by default, so the body goes out as a form.
     */
    private boolean json;
    private String body = "";

    public PostRequest(String url) {
        this.url = url;
    }

    public void setJson(boolean json) {
        this.json = json;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Request build() {
        return new Request.Builder().url(url).post(RequestBody.create(body, json ? JSON : FORM)).build();
    }
}
