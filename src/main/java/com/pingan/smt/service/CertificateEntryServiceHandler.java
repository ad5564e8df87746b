/*
 * Opens the my-documents list page whenever its service key is dispatched, and ignores the
 * activity, url and params it receives.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

/**
 * 我的证件
 */

public class CertificateEntryServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        BaseJumper.jumpARouter("/ecard/list/main");//我的证件
    }
}
