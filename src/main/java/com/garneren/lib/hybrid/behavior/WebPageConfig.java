/*
 * An immutable set of one page's behaviors. The Builder collects name and handler pairs in
 * insertion order, and build copies them into a read-only map, so later Builder calls leave
 * configs already built unchanged.
 */
package com.garneren.lib.hybrid.behavior;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The behaviors one page may call, by name, beside the app-wide ones (see PascHybrid.setWebPageConfig). */
public class WebPageConfig {
    private final Map<String, BehaviorHandler> behaviors;

    private WebPageConfig(Map<String, BehaviorHandler> behaviors) {
        this.behaviors = Collections.unmodifiableMap(behaviors);
    }

    public Map<String, BehaviorHandler> getBehaviors() {
        return behaviors;
    }

    public static class Builder {
        /**
         * A second addBehavior under the same name replaces the handler but keeps the name's first
         * position.
         */
        private final Map<String, BehaviorHandler> behaviors = new LinkedHashMap<>();

        public Builder addBehavior(String name, BehaviorHandler handler) {
            behaviors.put(name, handler);
            return this;
        }

        public WebPageConfig build() {
            return new WebPageConfig(new LinkedHashMap<>(behaviors));
        }
    }
}
