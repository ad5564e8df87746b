package com.garneren.lib.router;

import android.app.Activity;

import java.util.Map;

/** Opens one service that {@link ServiceProtocol} knows by its key. */
public interface IServiceHandler {
    void handleService(Activity activity, String url, Map<String, String> params);
}
