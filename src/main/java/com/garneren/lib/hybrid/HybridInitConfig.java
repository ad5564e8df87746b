package com.garneren.lib.hybrid;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** What {@link PascHybrid#init} sets up: the behaviors pages may call, by name. */
public class HybridInitConfig {
    final Map<String, BehaviorHandler> behaviors = new LinkedHashMap<>();
    boolean logEnable;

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
}
