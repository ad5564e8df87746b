/*
 * Fetches user data by phone number and performs key-based login through UserBiz, passing each
 * response to a caller-supplied CallBack. The view given to the constructor is also cast to an
 * RxAppCompatActivity, whose bindToLifecycle is applied to every request.
 */
package com.garneren.business.login;

import com.garneren.lib.userbase.base.CallBack;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.net.UserBiz;
import com.garneren.lib.userbase.user.net.resp.BaseRespV2Observer;
import com.garneren.lib.userbase.user.net.resp.GetUserInfoResp;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 登录
 */
public class LoginModel implements LoginContract.Model {
    LoginContract.View loginView;
    private final RxAppCompatActivity context;

    public LoginModel(LoginContract.View view) {
        loginView = view;
        // The view must itself be an RxAppCompatActivity, or this cast throws ClassCastException
        // when the model is built.
        context = (RxAppCompatActivity) view;
    }

    /**
     * 根据手机号 获取用户信息
     *
     * @param phone
     */
    @Override
    public void getUserInfoByMobile(final String phone, final CallBack<GetUserInfoResp> callBack) {
        UserBiz.getUserInfoByMobile(phone).e(context.bindToLifecycle()).b(new BaseRespV2Observer<GetUserInfoResp>() {
            @Override
            public void onError(String code, String msg) {
                // The base observer receives only the message, while the caller's CallBack gets
                // both the code and the message.
                super.onError(msg);
                callBack.onFail(code, msg);
            }

            @Override
            public void onSuccess(GetUserInfoResp getUserInfoResp) {
                super.onSuccess(getUserInfoResp);
                callBack.onSuccess(getUserInfoResp);
            }
        });
    }

    @Override
    public void onKeyLogin(String key, final CallBack<User> callBack) {
        // Same pattern as getUserInfoByMobile: the request is bound to the activity lifecycle, and
        // success or failure is forwarded unchanged to the CallBack.
        UserBiz.onKeyLogin(key).e(context.bindToLifecycle()).b(new BaseRespV2Observer<User>() {
            @Override
            public void onError(String code, String msg) {
                super.onError(msg);
                callBack.onFail(code, msg);
            }

            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                callBack.onSuccess(user);
            }
        });
    }
}
