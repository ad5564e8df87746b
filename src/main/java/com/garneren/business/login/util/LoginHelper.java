package com.garneren.business.login.util;

import android.content.Context;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.SimpleCallback;

/** Runs an action that needs a signed-in user: at once when signed in, else after a sign-in that succeeds. */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** A cancelled or failed sign-in drops the action. */
    public void checkLogin(Context context, final SimpleCallback callback) {
        if (PascUserManager.getInstance().isLogin()) {
            callback.onCallback();
            return;
        }
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                callback.onCallback();
            }

            @Override
            public void onLoginCancled() {
            }

            @Override
            public void onLoginFailed() {
            }
        });
    }
}
