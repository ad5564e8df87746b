/*
 * Opens the user's company page whenever its service key is dispatched. The activity, url and
 * params are not read.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class MyEnterpriseServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        BaseJumper.jumpARouter("/company/my/company");
    }
}
