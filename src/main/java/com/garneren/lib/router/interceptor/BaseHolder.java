package com.garneren.lib.router.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

/**
 * 记录拦截器信息，回调时具体使用
 */

public class BaseHolder {
    /**
     * Pending navigation and its callback. Either being null means nothing is pending, and clear()
     * returns the holder to that state.
     */
    private Postcard postcard;
    private InterceptorCallback callback;

    public void clear() {
        this.postcard = null;
        this.callback = null;
    }

    /**
     * Lets the pending navigation go on ({@code proceed}) or interrupts it, then clears. Does
     * nothing unless a navigation is pending, so repeated calls are no-ops.
     */
    public void release(boolean proceed) {
        if (postcard != null && callback != null) {
            if (proceed) {
                callback.onContinue(postcard);
            } else {
                callback.onInterrupt(null);
            }
            clear();
        }
    }

    public InterceptorCallback getCallback() {
        return callback;
    }

    public Postcard getPostcard() {
        return postcard;
    }

    public void setCallback(InterceptorCallback callback) {
        this.callback = callback;
    }

    public void setPostcard(Postcard postcard) {
        this.postcard = postcard;
    }
}
