/*
 * Tells whether a route belongs to the service pool, meaning its scheme is smt and its host is
 * smt.service.
 */
package com.pingan.smt.servicepool.utils;

import android.net.Uri;

/**
 * @desc 服务池工具类
 */
public class ServicePoolUtil {

    public static final String SERVICE_POOL_SCHEME = "smt";
    public static final String SERVICE_POOL_HOST = "smt.service";

    /**
     * 检查是否为服务池route
     */
    public static boolean checkIsServicePool(Uri uri) {
        // Both parts must match exactly; a Uri without a scheme or host gives false.
        if (SERVICE_POOL_SCHEME.equals(uri.getScheme()) && SERVICE_POOL_HOST.equals(uri.getHost())) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否为服务池route
     */
    public static boolean checkIsServicePool(String path) {
        if (path.startsWith(SERVICE_POOL_SCHEME + "://" + SERVICE_POOL_HOST)) {
            return true;
        }
        return false;
    }

}
