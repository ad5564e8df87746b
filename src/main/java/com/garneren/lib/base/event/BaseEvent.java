/*
 * Carries a tag, set at construction or later, and a string map filled through put. A repeated key
 * keeps the last value, and getParams returns the live map rather than a copy.
 */
package com.garneren.lib.base.event;

import java.util.HashMap;
import java.util.Map;

/**
 * An EventBus event named by its tag, with optional string parameters.
 */
public class BaseEvent {
    private String tag;
    private final Map<String, String> params = new HashMap<>();

    public BaseEvent() {
    }

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
