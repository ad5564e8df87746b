package com.garneren.business.login.util;

/**
 * The action waiting for the next successful sign-in (such as the screen a signed-out user was
 * sent away from): run once when sign-in succeeds.
 */
public class LoginSuccessActionUtils {

    private static final LoginSuccessActionUtils INSTANCE = new LoginSuccessActionUtils();

    private Runnable action;

    public static LoginSuccessActionUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setLoginSuccessAction(Runnable action) {
        this.action = action;
    }

    public void onLoginSuccessAction() {
        Runnable pending;
        synchronized (this) {
            pending = action;
            action = null;
        }
        if (pending != null) {
            pending.run();
        }
    }
}
