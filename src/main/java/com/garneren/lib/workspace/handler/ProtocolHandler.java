package com.garneren.lib.workspace.handler;

import android.app.Activity;

import java.util.Map;

/** Opens a route (a web address or a service address) that a page's cell or banner names. */
public interface ProtocolHandler {
    void handle(Activity activity, String route);

    void handle(Activity activity, String route, String isOut);

    /** A route with its parameters; a handler that takes none opens the route alone. */
    default void handle(Activity activity, String route, Map<String, String> params) {
        handle(activity, route);
    }
}
