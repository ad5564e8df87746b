package com.garneren.lib.userbase.user.util;

import android.content.Context;

import android.text.TextUtils;

import com.garneren.lib.base.user.UserManager;
import com.garneren.lib.userbase.base.data.user.User;
import com.google.gson.Gson;

import app.util.SpUtils;

/**
 * Keeps the signed-in user: one User, saved as JSON in the "pasc_user" preferences so it outlives
 * the process. A user with a token is logged in.
 */
public final class UserManagerImpl implements UserManager {
    private static final String PREFS = "pasc_user";
    private static final String KEY_USER = "user";
    private static final UserManagerImpl INSTANCE = new UserManagerImpl();

    private final Gson gson = new Gson();
    private User user;

    private UserManagerImpl() {
    }

    public static UserManagerImpl getInstance() {
        return INSTANCE;
    }

    /** Signs this user in (or, with null, out). */
    public synchronized void setUserInfo(User user) {
        this.user = user;
        SpUtils.getInstance(PREFS).putString(KEY_USER, user == null ? null : gson.toJson(user));
    }

    /** Saves changes to the current user; a null user is ignored. */
    public void updateUser(User user) {
        if (user != null) {
            setUserInfo(user);
        }
    }

    public synchronized User getInnerUser() {
        if (user == null) {
            String json = SpUtils.getInstance(PREFS).getStringOrDefault(KEY_USER, null);
            if (json != null) {
                user = gson.fromJson(json, User.class);
            }
        }
        return user;
    }

    public User getUserInfo() {
        return getInnerUser();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /** A user whose identity has passed (idPassed "1") is certified. */
    public boolean isCertified() {
        User u = getInnerUser();
        return u != null && "1".equals(u.idPassed);
    }

    public String getToken() {
        User u = getInnerUser();
        return u == null ? null : u.token;
    }

    public String getUserId() {
        User u = getInnerUser();
        return u == null ? null : u.userId;
    }

    public String getIdPassed() {
        User u = getInnerUser();
        return u == null ? null : u.idPassed;
    }

    public String getMobile() {
        User u = getInnerUser();
        return u == null ? null : u.mobileNo;
    }

    public String getUserName() {
        User u = getInnerUser();
        return u == null ? null : u.userName;
    }

    public void logout() {
        setUserInfo(null);
    }

    /** Signs the user out on this device. */
    public void exitUser(Context context) {
        logout();
    }
}
