/*
 * Opens a route in the hybrid web container. The route string serves both as the page URL and as
 * the source of query-style parameters, from which an optional page title is taken.
 */
package com.garneren.business.workspace.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.widget.tangram.util.ConfigUtils;
import com.garneren.lib.workspace.handler.ProtocolHandler;

import java.util.Map;

public class TWebProtocolHandlerImpl implements ProtocolHandler {

    public static final String URL_PARAMS_APP_TITLE = "appTitle";

    @Override
    public void handle(Activity activity, String route) {
        // Parameters come from the route itself. The appTitle value is cast to String, so it must
        // be a String or absent.
        Map<?, ?> params = ConfigUtils.parseParamsByRegex(route);
        String appTitle = (String) params.get(URL_PARAMS_APP_TITLE);
        WebStrategy strategy = new WebStrategy().setUrl(route);
        // If the title is missing or empty, no title is set on the strategy.
        if (!TextUtils.isEmpty(appTitle)) {
            strategy.setTitle(appTitle);
        }
        PascHybrid.getInstance().start(activity, strategy);
    }

    @Override
    public void handle(Activity activity, String route, String isOut) {
        // Builds and starts the same strategy as the two-argument handle.
        Map<?, ?> params = ConfigUtils.parseParamsByRegex(route);
        String appTitle = (String) params.get(URL_PARAMS_APP_TITLE);
        WebStrategy strategy = new WebStrategy().setUrl(route);
        if (!TextUtils.isEmpty(appTitle)) {
            strategy.setTitle(appTitle);
        }

        PascHybrid.getInstance().start(activity, strategy);
    }

}
