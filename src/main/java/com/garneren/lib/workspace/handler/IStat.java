package com.garneren.lib.workspace.handler;

import java.util.Map;

/** Where the workspace pages' statistics events go. */
public interface IStat {
    void onEvent(String key, Map<String, String> values);

    void onEvent(String event, String label, Map<String, String> values);
}
