/*
 * Compares the route's minVersion parameter with the installed app's version name, segment by
 * segment. The route continues only when the app is not older; otherwise it is interrupted with a
 * RuntimeException naming both versions. Routes with no uri, routes outside the pool, and pool
 * routes without minVersion continue unchanged.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import app.util.AppContextHolder;
import app.util.PackageUtils;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

/**
 * 描述：最小的app端版本号
 */
public class ServicePoolMinAppVersionInterceptor implements IInterceptor {

    public static final String PARAM_MINE_VERSION = "minVersion";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }
        if (ServicePoolUtil.checkIsServicePool(uri)) {
            if (uri.getQueryParameterNames().contains(PARAM_MINE_VERSION)) {
                String minVersion = uri.getQueryParameter(PARAM_MINE_VERSION);
                // Version name of this app's own package, taken from the application context.
                String currentVersion = PackageUtils.INSTANCE.getVersionName(AppContextHolder.INSTANCE.getAppContext().getPackageName());
                String[] minSplit =  minVersion.split("\\.");
                String[] currentSplit =  currentVersion.split("\\.");
                // Only as many segments as the shorter version has are compared, so extra trailing
                // segments on either side are ignored.
                int min = (minSplit.length <= currentSplit.length) ? minSplit.length : currentSplit.length;
                // Stays true when every compared segment is equal.
                boolean passed = true;
                if (min > 0){
                    // Examples: min 2.3 against current 2.10.1 makes segment 0 equal and segment 1
                    // 10 > 3, so it passes; min 3.0.5 against current 3.0 makes both compared
                    // segments equal, so it passes.
                    for (int i = 0; i < min; i++) {
                        // Segments are compared as integers, so 10 ranks above 9; a non-numeric
                        // segment throws NumberFormatException.
                        int current = Integer.valueOf(currentSplit[i]);
                        int mini = Integer.valueOf(minSplit[i]);
                        // 第一个不相同的段决定当前版本是否达标
                        if (current != mini){
                            passed = current > mini;
                            break;
                        }
                    }
                }
                if (passed) {
                    callback.onContinue(postcard);
                } else {
                    callback.onInterrupt(new RuntimeException("app version " + currentVersion + " is lower than " + minVersion));
                }
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }
}
