/*
 * Opens the feedback page with needLogin true in the bundle, which marks it as a page that
 * requires login. The url and params are ignored.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtFeedbackServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/feedback/feedback/main", bundle);
    }
}
