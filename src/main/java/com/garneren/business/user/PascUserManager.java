package com.garneren.business.user;

import android.content.Context;

/** The user facade the platform calls: sign-in state, user data, and the sign-in and certification flows. */
public final class PascUserManager {
    private static final PascUserManager INSTANCE = new PascUserManager();
    private PascUserManagerImpl impl = new PascUserManagerImpl();

    public static PascUserManager getInstance() {
        return INSTANCE;
    }

    /** {@code config} is kept for the callers' form; the implementation reads nothing from it. */
    public void init(Context context, PascUserManagerImpl impl, Object config) {
        this.impl = impl;
        impl.init(context);
    }

    public boolean isLogin() {
        return impl.isLogin();
    }

    public boolean isCertification() {
        return impl.isCertification();
    }

    public String getUserInfo(String key) {
        return impl.getUserInfo(key);
    }

    public void toLogin(PascUserLoginListener listener) {
        impl.toLogin(listener);
    }

    public void toCertification(int type, PascUserCertListener listener) {
        impl.toCertification(type, listener);
    }

    public void toFaceCheck(String appId, PascUserFaceCheckListener listener) {
        impl.toFaceCheck(appId, listener);
    }
}
