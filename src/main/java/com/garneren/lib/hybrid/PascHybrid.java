package com.garneren.lib.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.callback.GetWebViewCallback;
import com.garneren.lib.hybrid.callback.WebActivityDestroyCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hybrid platform: the registry of the behaviors that pages call, the start of the web
 * container, and the callbacks that behaviors keep to answer a page later.
 */
public class PascHybrid {
    private static final PascHybrid INSTANCE = new PascHybrid();

    private final Map<String, BehaviorHandler> behaviors = new HashMap<>();
    /** name -> (hash of the container that saved it -> its callback) */
    private final Map<String, Map<Integer, CallBackFunction>> savedCallbacks = new HashMap<>();
    private ActivityResultCallback activityResultCallback;
    private GetWebViewCallback getWebViewCallback;
    private WebActivityDestroyCallback webActivityDestroyCallback;
    /** The set-up hooks of the last init; a fresh config until then. */
    HybridInitConfig config = new HybridInitConfig();
    /** The web view of the container on top, while one is open. */
    private WebView webView;
    /** The own behaviors of the page that opens next; its container takes them. */
    private WebPageConfig webPageConfig;

    public static PascHybrid getInstance() {
        return INSTANCE;
    }

    public void init(HybridInitConfig config) {
        this.config = config;
        behaviors.putAll(config.behaviors);
    }

    public BehaviorHandler getBehavior(String name) {
        return behaviors.get(name);
    }

    /** The next page opened gets {@code config}'s behaviors as its own. */
    public PascHybrid setWebPageConfig(WebPageConfig config) {
        this.webPageConfig = config;
        return this;
    }

    WebPageConfig takeWebPageConfig() {
        WebPageConfig config = webPageConfig;
        webPageConfig = null;
        return config;
    }

    public void start(Context context, String url) {
        start(context, new WebStrategy().setUrl(url));
    }

    public void start(Context context, WebStrategy strategy) {
        Intent intent = new Intent(context, PascWebviewActivity.class)
                .putExtra(PascWebviewActivity.EXTRA_STRATEGY, strategy);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Keeps {@code function} so that {@link #triggerCallbackFunction} can answer it later. */
    public void saveCallBackFunction(int containerHash, String name, CallBackFunction function) {
        Map<Integer, CallBackFunction> byContainer = savedCallbacks.get(name);
        if (byContainer == null) {
            byContainer = new LinkedHashMap<>();
            savedCallbacks.put(name, byContainer);
        }
        byContainer.put(containerHash, function);
    }

    /** Answers every callback saved under {@code name} with a response of these values. */
    public void triggerCallbackFunction(String name, int code, String message, Object data) {
        Map<Integer, CallBackFunction> byContainer = savedCallbacks.get(name);
        if (byContainer == null) {
            return;
        }
        NativeResponse response = new NativeResponse();
        response.code = code;
        response.message = message;
        response.data = data;
        String json = new Gson().toJson(response);
        for (CallBackFunction function : byContainer.values()) {
            function.onCallBack(json);
        }
    }

    /** Answers every callback saved under {@code name} with success and {@code data}. */
    public void triggerCallbackFunction(String name, Object data) {
        triggerCallbackFunction(name, 0, null, data);
    }

    /** Drops the callbacks that a closed container saved. */
    void releaseCallBackFunctions(int containerHash) {
        for (Map<Integer, CallBackFunction> byContainer : savedCallbacks.values()) {
            byContainer.remove(containerHash);
        }
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        this.activityResultCallback = callback;
    }

    public void setGetWebViewCallback(GetWebViewCallback callback) {
        this.getWebViewCallback = callback;
    }

    public void setWebActivityDestroyCallback(WebActivityDestroyCallback callback) {
        this.webActivityDestroyCallback = callback;
    }

    public WebView getWebView() {
        return webView;
    }

    void onWebViewCreated(WebView view) {
        webView = view;
        if (getWebViewCallback != null) {
            getWebViewCallback.getWebView(view);
        }
    }

    void onWebActivityDestroyed(WebView view) {
        if (webView == view) {
            webView = null;
        }
        if (webActivityDestroyCallback != null) {
            webActivityDestroyCallback.onWebActivityDestroy();
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultCallback != null) {
            activityResultCallback.activityResult(requestCode, resultCode, data);
        }
    }
}
