package com.garneren.lib.hybrid;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.HybridInitCallback;
import com.garneren.lib.hybrid.callback.InjectJsCallback;
import com.garneren.lib.hybrid.callback.OldLogicCallback;
import com.garneren.lib.hybrid.callback.WebErrorListener;

import java.util.LinkedHashMap;
import java.util.Map;

/** What {@link PascHybrid#init} sets up: the behaviors pages may call, by name. */
public class HybridInitConfig {
    final Map<String, BehaviorHandler> behaviors = new LinkedHashMap<>();
    boolean logEnable;
    HybridInitCallback hybridInitCallback;
    WebErrorListener webErrorListener;
    OldLogicCallback oldLogicCallback;
    InjectJsCallback injectJsCallback;

    /** A later registration under the same name replaces the earlier one. */
    public HybridInitConfig addCustomerBehavior(String name, BehaviorHandler handler) {
        behaviors.put(name, handler);
        return this;
    }

    /** {@code description} names the ability for people; the bridge does not use it. */
    public HybridInitConfig addCustomerBehavior(String name, BehaviorHandler handler, String description) {
        return addCustomerBehavior(name, handler);
    }

    public HybridInitConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public HybridInitConfig setHybridInitCallback(HybridInitCallback callback) {
        this.hybridInitCallback = callback;
        return this;
    }

    public HybridInitConfig setWebErrorListener(WebErrorListener listener) {
        this.webErrorListener = listener;
        return this;
    }

    public HybridInitConfig setOldLogicCallback(OldLogicCallback callback) {
        this.oldLogicCallback = callback;
        return this;
    }

    public HybridInitConfig setInjectJsCallback(InjectJsCallback callback) {
        this.injectJsCallback = callback;
        return this;
    }
}
