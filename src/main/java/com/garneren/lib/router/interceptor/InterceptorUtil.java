/*
 * A single shared instance gates a service call on sign-in. The caller supplies its own callback,
 * which runs straight away when no login is needed or the user is signed in. Otherwise it runs
 * once login succeeds. A failed or cancelled login drops the call, and the caller is not told.
 */
package com.garneren.lib.router.interceptor;

import android.app.Activity;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;

import java.util.Map;

/** Runs a service once its conditions hold: with "needLogin" = "true" in its params, after sign-in. */
public final class InterceptorUtil {
    private static final InterceptorUtil INSTANCE = new InterceptorUtil();

    public interface InterceptorCallback {
        void onSuccess(Activity activity, String url, Map<String, String> params);
    }

    public static InterceptorUtil instance() {
        return INSTANCE;
    }

    public void startService(final Activity activity, final String url, final Map<String, String> params,
                             final InterceptorCallback callback) {
        // The match is exact and case-sensitive, so "TRUE", a missing key or a null params map all
        // count as not needing login.
        boolean needLogin = params != null && "true".equals(params.get("needLogin"));
        if (!needLogin || PascUserManager.getInstance().isLogin()) {
            callback.onSuccess(activity, url, params);
            return;
        }
        // The listener keeps the activity, url and params and passes them unchanged to the
        // callback on success.
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                callback.onSuccess(activity, url, params);
            }

            @Override
            public void onLoginFailed() {
            }

            @Override
            public void onLoginCancled() {
            }
        });
    }
}
