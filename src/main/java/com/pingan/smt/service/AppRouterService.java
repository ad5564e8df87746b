package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.ServiceProtocol;

import java.util.Map;

/** Opens an app service address (smt://name, http(s)://..., event://...) through its registered handler. */
public class AppRouterService {
    public void navigate(Activity activity, String url, Map<String, String> params) {
        ServiceProtocol.instance().startService(activity, url, params);
    }
}
