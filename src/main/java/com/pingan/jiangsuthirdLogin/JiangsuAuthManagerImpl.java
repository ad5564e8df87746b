package com.pingan.jiangsuthirdLogin;

import android.content.Context;

import com.eldero.android.jssdklib.ElderoJSSDK;

public class JiangsuAuthManagerImpl implements JiangsuAuthManagerInter {
    private Context mContext;

    private String className = "com.eldero.android.jssdklib.ElderoJSSDK";

    private String methodName = "initJSSDK";

    /**
     * Stores the context and initializes ElderoJSSDK with the given appId on every call.
     */
    @Override
    public void init(Context context,String appId) {
        this.mContext = context;

        ElderoJSSDK.initJSSDK(mContext, appId);
    }

    /**
     * Holds nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
