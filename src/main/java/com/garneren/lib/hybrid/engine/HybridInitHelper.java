package com.garneren.lib.hybrid.engine;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/** Prepares the web engine behind the hybrid pages once a process, so the first page opens at once. */
public final class HybridInitHelper {
    private static final HybridInitHelper INSTANCE = new HybridInitHelper();
    private boolean initialized;

    private HybridInitHelper() {
    }

    public static HybridInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        QbSdk.initX5Environment(context.getApplicationContext(), null);
    }
}
