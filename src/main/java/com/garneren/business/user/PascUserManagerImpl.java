package com.garneren.business.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import faceauth.FaceAuthManager;

/**
 * The user flows over the signed-in user that {@link UserManagerImpl} keeps. Sign-in opens the
 * login screen; the waiting listener hears its result from the "user_login_succeed" and
 * "user_login_status" events. Certification opens its screen and waits for the
 * "user_certificate_succeed" event; the face check runs the face SDK on the user from the screen
 * on top and hands its result on.
 */
public class PascUserManagerImpl {
    static final String LOGIN_ROUTE = "/login/main/act";
    static final String CERT_ROUTE = "/cert/auth/act";

    private PascUserLoginListener pendingLogin;
    private PascUserCertListener pendingCert;
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    void init(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The face SDK starts from a screen; toFaceCheck is handed none, so the one on top is kept.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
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
        pendingCert = listener;
        BaseJumper.jumpARouter(CERT_ROUTE);
    }

    /** As the web page's face check (nativeRoute /user/auth/facecheck): a certified user, level 3. */
    void toFaceCheck(String appId, final PascUserFaceCheckListener listener) {
        if (!isCertification()) {
            listener.onFailed();
            return;
        }
        User user = UserManagerImpl.getInstance().getUserInfo();
        FaceAuthManager.getInstance().startAuth(resumed.get(), "tzt", user.getUserName(), user.getIdCard(),
                user.getMobileNo(), "3", (message, success, token, picData, code) -> {
                    if (!success) {
                        listener.onFailed();
                        return;
                    }
                    Map<String, String> result = new HashMap<>();
                    result.put("token", token);
                    result.put("picData", picData);
                    result.put("code", code);
                    listener.onSuccess(result);
                });
    }

    @Subscribe
    public void onUserEvent(BaseEvent event) {
        PascUserCertListener cert = pendingCert;
        if (cert != null && "user_certificate_succeed".equals(event.getTag())) {
            pendingCert = null;
            cert.onCertificationSuccess();
        }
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
