/*
 * Opens the certificate authorisation page and passes needLogin true in the bundle, so the route
 * is marked as needing a logged-in user.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtCertHomeServiceHandler implements IServiceHandler {

    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        Bundle build = new Bundle();
        build.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/cert/auth/act", build);
    }
}
