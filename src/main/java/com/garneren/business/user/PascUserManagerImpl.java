package com.garneren.business.user;

import android.content.Context;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user flows over the signed-in user that {@link UserManagerImpl} keeps. Sign-in opens the
 * login screen; the waiting listener hears its result from the "user_login_succeed" and
 * "user_login_status" events. Certification and face check open their screens, which hand no
 * result back, so a listener that waits on them hears a cancel.
 */
public class PascUserManagerImpl {
    static final String LOGIN_ROUTE = "/login/main/act";
    static final String CERT_ROUTE = "/cert/auth/act";
    static final String FACE_ROUTE = "/user/auth/facecheck";

    private PascUserLoginListener pendingLogin;

    void init(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    boolean isLogin() {
        return UserManagerImpl.getInstance().isLogin();
    }

    boolean isCertification() {
        return UserManagerImpl.getInstance().isCertified();
    }

    /** The user's value under the JSON name {@code key}, or null. */
    String getUserInfo(String key) {
        User user = UserManagerImpl.getInstance().getUserInfo();
        if (user == null) {
            return null;
        }
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    void toLogin(PascUserLoginListener listener) {
        if (isLogin()) {
            listener.onLoginSuccess();
            return;
        }
        pendingLogin = listener;
        BaseJumper.jumpARouter(LOGIN_ROUTE);
    }

    void toCertification(int type, PascUserCertListener listener) {
        if (isCertification()) {
            listener.onCertificationSuccess();
            return;
        }
        BaseJumper.jumpARouter(CERT_ROUTE);
        listener.onCertificationCancled();
    }

    void toFaceCheck(String appId, PascUserFaceCheckListener listener) {
        BaseJumper.jumpARouter(FACE_ROUTE);
        listener.onCancled();
    }

    @Subscribe
    public void onUserEvent(BaseEvent event) {
        PascUserLoginListener listener = pendingLogin;
        if (listener == null) {
            return;
        }
        if ("user_login_succeed".equals(event.getTag())) {
            pendingLogin = null;
            listener.onLoginSuccess();
        } else if ("user_login_status".equals(event.getTag())
                && "user_login_status_out_value".equals(event.getParams().get("status"))) {
            pendingLogin = null;
            listener.onLoginCancled();
        }
    }
}
