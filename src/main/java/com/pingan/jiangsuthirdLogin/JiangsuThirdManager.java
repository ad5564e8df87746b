/*
 * Lazily created singleton that passes init calls on to a JiangsuAuthManagerImpl, which starts
 * ElderoJSSDK with the given app id.
 */
package com.pingan.jiangsuthirdLogin;

import android.content.Context;

public class JiangsuThirdManager {
    private JiangsuAuthManagerInter mJiangsuManagerImpl;
    private static volatile JiangsuThirdManager mJiangsuManager;

    private JiangsuThirdManager() {
        mJiangsuManagerImpl = new JiangsuAuthManagerImpl();
    }

    public static JiangsuThirdManager getInstance() {
        // Double-checked locking; the volatile field stops other threads from seeing a half-built
        // instance.
        if (mJiangsuManager == null) {
            synchronized (JiangsuThirdManager.class) {
                if (mJiangsuManager == null) {
                    mJiangsuManager = new JiangsuThirdManager();
                }
            }
        }
        return mJiangsuManager;
    }


    public JiangsuThirdManager init(Context context, String appId)
    {
        mJiangsuManagerImpl.init(context, appId);
        // Returning this lets callers chain further calls after init.
        return this;
    }

}
