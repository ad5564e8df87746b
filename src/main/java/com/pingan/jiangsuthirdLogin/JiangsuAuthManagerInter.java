/*
 * Contract for setting up a login SDK with an app id and tearing it down.
 */
package com.pingan.jiangsuthirdLogin;

import android.content.Context;

public interface JiangsuAuthManagerInter {
    public void init(Context context, String appId);

    public void onDestroy();
}
