package com.garneren.lib.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;

/**
 * 登录拦截: a route with the extra "needLogin" (true, or text "true") waits in LoginHolder while a
 * signed-out user is sent to sign in; it goes on when sign-in succeeded and is interrupted
 * otherwise. Runs before the certification check.
 */
@Interceptor(priority = 1) // 设置优先级，小的优先
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
        LoginHolder.instance().clear();
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Bundle extras = postcard.getExtras();
        Object value = extras == null ? null : extras.get("needLogin");
        boolean needLogin = Boolean.TRUE.equals(value)
                || (value instanceof String && "true".equalsIgnoreCase(((String) value).trim()));
        if (!needLogin || PascUserManager.getInstance().isLogin()) {
            callback.onContinue(postcard);
            return;
        }
        // An earlier route still waiting would be overwritten below and never released.
        notifyCallBack(false);
        LoginHolder.instance().setPostcard(postcard);
        LoginHolder.instance().setCallback(callback);
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                notifyCallBack(true);
            }

            @Override
            public void onLoginFailed() {
                notifyCallBack(false);
            }

            @Override
            public void onLoginCancled() {
                notifyCallBack(false);
            }
        });
    }

    /**
     * @param login 是否成功
     */
    public static void notifyCallBack(boolean login) {
        LoginHolder.instance().release(login);
    }
}
