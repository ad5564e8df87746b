package com.pingan.smt.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.router.RouterManager;
import com.pingan.smt.ui.activity.CertDialogActivity;

/**
 * What the certification interceptor asks of the app: the signed-in user's certification, and a
 * route that needs it opens {@link CertDialogActivity} (its path in the "path" extra) first.
 */
public class CertificationApiGet implements RouterManager.ApiGet {
    private final Context context;

    public CertificationApiGet(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isCertification() {
        return AppProxy.getInstance().getUserManager().isCertified();
    }

    @Override
    public boolean enableInterceptorNotifyCallBack() {
        return true;
    }

    @Override
    public void gotoCertification(String path, Bundle extras) {
        Intent intent = new Intent(context, CertDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("path", path);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
