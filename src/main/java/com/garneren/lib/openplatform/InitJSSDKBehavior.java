/*
 * Handles a page's request to set up the open-platform JS bridge. It parses the JSON, stores the
 * app id and a ready status in static fields shared by every open-platform behavior, and asks the
 * app's provider to register the listed behaviors on the current web view. The page is answered
 * once, after any registration.
 */
package com.garneren.lib.openplatform;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PASC.app.initJSSDK: {"appId": "...", "behaviorList": ["PASC.app.GPS", ...]} records the page's
 * app id and registers the listed open-platform behaviors on the page's web view through the
 * provider. Until a page has done so, the open-platform behaviors answer "not initialised".
 */
public class InitJSSDKBehavior implements BehaviorHandler, Serializable {
    public static final int CODE_JSSDK_NOT_INIT = -10001;
    public static String appId;
    /**
     * Shared across pages: once any page initialises, the status stays 0 for the rest of the
     * process, because nothing here sets it back.
     */
    public static int initStatus = CODE_JSSDK_NOT_INIT;

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        JsonObject json = null;
        try {
            json = gson.fromJson(data, JsonObject.class);
        } catch (RuntimeException ignored) {
        }
        String id = json != null && json.has("appId") ? json.get("appId").getAsString() : null;
        if (TextUtils.isEmpty(id)) {
            response.code = -1;
            response.message = "appId为空";
        } else {
            appId = id;
            initStatus = 0;
            List<String> behaviors = new ArrayList<>();
            // Without a behaviorList the provider is still called, with an empty list.
            if (json.has("behaviorList")) {
                json.getAsJsonArray("behaviorList").forEach(e -> behaviors.add(e.getAsString()));
            }
            WebView webView = PascHybrid.getInstance().getWebView();
            OpenPlatformProvider provider = PascOpenPlatform.getInstance().getOpenPlatformProvider();
            // The id and status are already stored even when no provider is set or the web view is
            // not a PascWebView; only registration is skipped.
            if (provider != null && webView instanceof PascWebView) {
                provider.openPlatformBehavior((PascWebView) webView, behaviors);
            }
        }
        function.onCallBack(gson.toJson(response));
    }
}
