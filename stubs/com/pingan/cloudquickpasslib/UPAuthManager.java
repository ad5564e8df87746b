/*
 * Stand-in for UnionPay quick-pass authorisation (com.pingan.cloudquickpasslib), a vendor SDK that
 * no registry serves and a sign-in service that is not rebuilt: init only keeps what it was
 * given; no UnionPay app is opened and no ticket ever comes back.
 */
package com.pingan.cloudquickpasslib;

import android.app.Activity;

public class UPAuthManager {
    private static final UPAuthManager INSTANCE = new UPAuthManager();
    private String appId;
    private String scope;

    public static UPAuthManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String scope) {
        this.appId = appId;
        this.scope = scope;
    }
}
