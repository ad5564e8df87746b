package com.garneren.lib.base.user;

/** Sign-in state and the signed-in user. */
public interface UserManager {
    boolean isLogin();

    boolean isCertified();

    UserInfo getUserInfo();

    String getUserId();

    /** The user's identity check state ("1" passed). */
    String getIdPassed();
}
