package com.garneren.lib.router.interceptor;

/**
 * 登录拦截: a navigation held in LoginHolder until sign-in ends goes on when it succeeded and is
 * interrupted otherwise.
 */
public class LoginInterceptor {

    /**
     * @param login 是否成功
     */
    public static void notifyCallBack(boolean login) {
        LoginHolder holder = LoginHolder.instance();
        if (holder.getPostcard() != null && holder.getCallback() != null) {
            if (login) {
                holder.getCallback().onContinue(holder.getPostcard());
            } else {
                holder.getCallback().onInterrupt(null);
            }
            holder.clear();
        }
    }
}
