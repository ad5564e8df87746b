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
