package com.pingan.smt.router.ota;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app-update check, served through the router at "/ota/update/service". */
public interface IOtaService extends IProvider {
    void checkAppUpdate(Context context, IOtaCallback iOtaCallback);

    interface IOtaCallback {
        void onCheckVersionSuccess();

        void onCheckVersionFailure();

        void onCheckFinished();
    }
}
