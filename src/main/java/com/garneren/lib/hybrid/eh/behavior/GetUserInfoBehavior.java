/*
 * Hands a page the signed-in user's details, signing in first when needed. When a session exists
 * the answer is immediate; otherwise sign-in starts and one of its three outcomes answers later,
 * success with the user and failure or cancellation with code -1 and a message. Login state is
 * checked on PascUserManager, while the details themselves are read from UserManagerImpl.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * PASC.app.getUserInfo: answers the signed-in user. A page asking while nobody is signed in
 * starts sign-in and is answered when it ends (code -1 when it does not succeed).
 */
public class GetUserInfoBehavior implements BehaviorHandler, Serializable {

    /** The user as pages get it. */
    public static class UserInfo {
        /**
         * Gson writes these under their field names, so pages read token, userId, mobile, userName
         * and isAuth.
         */
        public String token;
        public String userId;
        public String mobile;
        public String userName;
        public boolean isAuth;
    }
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        if (PascUserManager.getInstance().isLogin()) {
            answer(function, response);
            return;
        }
        // The page's callback waits until the user finishes sign-in; the listener keeps the same
        // function and response to answer with.
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                answer(function, response);
            }

            @Override
            public void onLoginFailed() {
                fail(function, response, "登录失败");
            }

            @Override
            public void onLoginCancled() {
                fail(function, response, "取消登录");
            }
        });
    }

    private static void answer(CallBackFunction function, NativeResponse response) {
        UserManagerImpl users = UserManagerImpl.getInstance();
        UserInfo userInfo = new UserInfo();
        userInfo.token = users.getToken();
        userInfo.userId = users.getUserId();
        userInfo.mobile = users.getMobile();
        userInfo.userName = users.getUserName();
        userInfo.isAuth = users.isCertified();
        // Code 0 is set outright so a success answer does not depend on the code the response
        // arrived with.
        response.code = 0;
        response.data = userInfo;
        function.onCallBack(new Gson().toJson(response));
    }

    private static void fail(CallBackFunction function, NativeResponse response, String message) {
        response.code = -1;
        response.message = message;
        function.onCallBack(new Gson().toJson(response));
    }
}
