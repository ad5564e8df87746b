/*
 * Stand-in for the HTTP client holder of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): init builds the SDK's one OkHttp client.
 */
package essclib.pingan.ai.request.biap.net;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }
}
