package com.garneren.lib.router;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of service handlers. A service address finds its handler by its key: http(s)
 * addresses "httpKeyId", event:// addresses "eventKeyId", smt://name the key "name"; addresses
 * with no handler of their own go to "defaultKeyId".
 */
public final class ServiceProtocol {
    public static final String KEY_HTTP = "httpKeyId";
    public static final String KEY_EVENT = "eventKeyId";
    public static final String KEY_DEFAULT = "defaultKeyId";
    private static final ServiceProtocol INSTANCE = new ServiceProtocol();

    private final Map<String, IServiceHandler> handlers = new HashMap<>();

    public static ServiceProtocol instance() {
        return INSTANCE;
    }

    public synchronized void register(String key, IServiceHandler handler) {
        handlers.put(key, handler);
    }

    public synchronized IServiceHandler getHandler(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        String key;
        if (scheme.equals("http") || scheme.equals("https")) {
            key = KEY_HTTP;
        } else if (scheme.equals("event")) {
            key = KEY_EVENT;
        } else {
            key = uri.getHost();
        }
        IServiceHandler handler = key == null ? null : handlers.get(key);
        return handler != null ? handler : handlers.get(KEY_DEFAULT);
    }

    /** Hands the address to its handler; an address no handler takes is dropped. */
    public void startService(Activity activity, String url, Map<String, String> params) {
        IServiceHandler handler = url == null ? null : getHandler(url);
        if (handler != null) {
            handler.handleService(activity, url, params);
        }
    }
}
