package com.garneren.business.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.push.PushUtils;
import com.garneren.lib.base.AppProxy;

/** Makes sure the push channel is bound to the signed-in user when a screen comes back. */
public final class PushIdUploader {
    private static String uploaded;

    private PushIdUploader() {
    }

    public static synchronized void upload(Context context) {
        String userId = AppProxy.getInstance().getUserManager().getUserId();
        if (!TextUtils.isEmpty(userId) && !userId.equals(uploaded)) {
            uploaded = userId;
            PushUtils.register(userId);
        }
    }
}
