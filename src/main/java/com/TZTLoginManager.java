/*
 * Holds a lazily created singleton that clears and refreshes the user's login state across the
 * native user service, the shared H5 session and shared preferences. The user service is injected
 * by ARouter in the constructor and may still be null, so each use checks it first. The reset and
 * the refresh both end by posting an event.
 */
package com;

import android.app.Activity;

import bridge.SharedHolder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.service.PascUserService;
import com.pingan.smt.servicepool.utils.ParserUtils;

import app.util.SpUtils;

import eventbus.EventPosterKt;

import app.util2.AuthHelper;
import app.util2.RxEventBus;
import app.util2.ServiceLocator;

import user.session.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TZTLoginManager {
    @Autowired(name = "/pasc/user/usermodel/")
    public static PascUserService userService;

    public static volatile TZTLoginManager instance;

    public static TZTLoginManager getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized read skip the lock
        // once an instance exists.
        if (instance == null) {
            synchronized (TZTLoginManager.class) {
                if (instance == null) {
                    instance = new TZTLoginManager();
                }
            }
        }
        return instance;
    }

    public TZTLoginManager() {
        ARouter.getInstance().inject(this);
    }

    public void resetAuthState() {
        SpUtils spu = SpUtils.getInstance("jssdk_sp");
        // Removes the stored app-authorization consent, then logs out the shared session only when
        // it still holds H5 user info.
        spu.remove("agreeAppAuth");
        // 清除jssdk层的用户信息
        if (null != ServiceLocator.getService(app.bridge.UserSession.class).getUserInfoFromH5()) {
            //清除本地保存的登录状态
            ServiceLocator.getService(app.bridge.UserSession.class).logout();
        }
        EventPosterKt.postEvent(SharedHolder.INSTANCE, null);
    }

    public void showLoginAuthorization(Activity activity){
        AuthHelper.showAuthorization(activity);
    }

    public void logout2() {
        if (userService != null) {
            userService.loginout();
        }
        // The token is cleared even when the user service is missing.
        LoginHelper.saveLoginToken("");
    }

    public void refreshUserInfo() {
        UserSession.autoLogin();
        if (userService != null) {
            try {
                String userDetail = ServiceLocator.getService(app.bridge.UserSession.class).getUserDetails();
                JSONObject object = new JSONObject(userDetail);
                // Malformed user detail JSON is only printed, the service keeps its old user info,
                // and the updateUser event below is still posted.
                userService.updateUserInfo(ParserUtils.parseUserInfo(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RxEventBus.getInstance().postWithTag("updateUser", null);
    }
}
