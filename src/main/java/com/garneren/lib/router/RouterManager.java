package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.garneren.lib.hybrid.PascHybrid;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the route interceptors ask of the app: whether the user is certified, and how to
 * send the user to certification. The app sets it with {@link #setApiGet(ApiGet)}.
 * It also opens urls: web addresses in the hybrid web page, app urls ({@code smt://<key>...})
 * through the {@link RouterHandler} registered under their key.
 */
public class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();
    private ApiGet apiGet;
    private final Map<String, RouterHandler> handlers = new HashMap<>();

    public static RouterManager instance() {
        return INSTANCE;
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public void registerHandler(String key, RouterHandler handler) {
        handlers.put(key, handler);
    }

    public void openUrl(Context context, String url, Map<String, String> extras) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            PascHybrid.getInstance().start(context, url);
            return;
        }
        RouterHandler handler = handlers.get(Uri.parse(url).getHost());
        if (handler != null && context instanceof Activity) {
            handler.handle((Activity) context, url, extras == null ? new HashMap<String, String>() : extras);
        }
    }

    public void startUrl(Context context, String url, Map<String, String> extras) {
        openUrl(context, url, extras);
    }

    public ApiGet getApiGet() {
        return apiGet;
    }

    public void setApiGet(ApiGet apiGet) {
        this.apiGet = apiGet;
    }

    public interface ApiGet {
        boolean isCertification();

        /** Whether a navigation still waiting for certification is interrupted by a new one. */
        boolean enableInterceptorNotifyCallBack();

        void gotoCertification(String path, Bundle extras);
    }
}
