package com.garneren.lib.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The hybrid container's web view and its JS bridge.
 * <p>
 * Page to native: the page calls {@code window.PascHybridBridge.callHandler(name, dataJson,
 * callbackId)}; the behavior registered under {@code name} (for example "PASC.app.getGpsInfo")
 * runs on the main thread with the host screen as its context, and its answer reaches the page
 * as {@code pascHybridCallback(callbackId, answerJson)}.
 * Native to page: {@link #callHandler} calls the page function of that name with the data and
 * hands its return value to the callback.
 */
public class PascWebView extends WebView {
    public static final String BRIDGE_NAME = "PascHybridBridge";
    public static final String PAGE_CALLBACK = "pascHybridCallback";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Behaviors only this page may call (the open platform's); they come before the app-wide ones. */
    private final java.util.Map<String, BehaviorHandler> ownBehaviors = new java.util.HashMap<>();

    public PascWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PascWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** The object pages reach as {@code window.PascHybridBridge}. */
    public class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }
    }

    private void dispatch(String name, String data, final String callbackId) {
        CallBackFunction answer = json -> mainHandler.post(() -> evaluateJavascript(
                PAGE_CALLBACK + "(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(json) + ")", null));
        BehaviorHandler handler = ownBehaviors.get(name);
        if (handler == null) {
            handler = PascHybrid.getInstance().getBehavior(name);
        }
        if (handler == null) {
            NativeResponse response = new NativeResponse();
            response.code = -1;
            response.message = "unsupported: " + name;
            answer.onCallBack(new Gson().toJson(response));
            return;
        }
        handler.handler(getContext(), data, answer, new NativeResponse());
    }

    /** Lets this page call {@code handler} under {@code name}. */
    public void registerBehavior(String name, BehaviorHandler handler) {
        ownBehaviors.put(name, handler);
    }

    /** Calls the page function {@code handlerName} (a JS path such as "PASC.web.onX") with {@code data}. */
    public void callHandler(String handlerName, String data, final CallBackFunction function) {
        final String script = "(function(){var f=" + handlerName + ";return f(" + JSONObject.quote(data == null ? "" : data) + ");})()";
        mainHandler.post(() -> evaluateJavascript(script, value -> {
            if (function != null) {
                function.onCallBack(value);
            }
        }));
    }
}
