package com.garneren.lib.router;

import android.app.Activity;

import java.util.Map;

/** Opens an app url (such as {@code smt://data_secretary}) registered with {@link RouterManager}. */
public interface RouterHandler {
    void handle(Activity context, String schema, Map<String, String> extras);
}
