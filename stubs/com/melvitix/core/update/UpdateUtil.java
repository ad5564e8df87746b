/*
 * Stand-in: the melvitix framework's version check (not served). Called members only: it posts to
 * the given address; an answer counts as "no update needed" and is handed on, a failure is told
 * as a network failure. The update download and install are not rebuilt.
 */
package com.melvitix.core.update;

import android.app.Activity;

import com.melvitix.core.util.NetWorkUtil;

import java.util.Collections;

public final class UpdateUtil {
    private static final UpdateUtil INSTANCE = new UpdateUtil();

    public static UpdateUtil getInstance() {
        return INSTANCE;
    }

    /** The check's answers: "EXIT" from onFaild means the app must close. */
    public interface CheckUpdateCallBack {
        void onFaild(String msg);

        void onSuccess(String msg);
    }

    public void checkAppUpdate(Activity activity, String url, final CheckUpdateCallBack callBack) {
        NetWorkUtil.getInstance(activity).requestPost(url, 0, Collections.<String, String>emptyMap(), new NetWorkUtil.ResultCallBack() {
            @Override
            public void onError(Object ex) {
                callBack.onFaild("网络异常，请检查网络！");
            }

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(String.valueOf(result));
            }
        });
    }
}
