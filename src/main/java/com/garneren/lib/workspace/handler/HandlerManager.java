package com.garneren.lib.workspace.handler;

import android.app.Activity;

import com.garneren.lib.router.ServiceProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers the workspace pages hand their routes to. Until the app sets its own, routes go
 * to the service registry ({@link ServiceProtocol}), which finds the handler of each address.
 */
public final class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();

    private ProtocolHandler protocolHandler = new ProtocolHandler() {
        @Override
        public void handle(Activity activity, String route) {
            handle(activity, route, new HashMap<String, String>());
        }

        @Override
        public void handle(Activity activity, String route, String isOut) {
            handle(activity, route);
        }

        @Override
        public void handle(Activity activity, String route, Map<String, String> params) {
            ServiceProtocol.instance().startService(activity, route, params);
        }
    };

    private HandlerManager() {
    }

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    public void setProtocolHandler(ProtocolHandler protocolHandler) {
        this.protocolHandler = protocolHandler;
    }
}
