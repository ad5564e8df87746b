/*
 * Holds the SDK version string, the relative request paths of the SDK auth and config endpoints,
 * and two mutable static strings that other code reads and writes.
 */
package com.pingan.business.auth.module.util;

public class Constants {

    /**
     * SDK版本
     */
    public static final String SDK_VERSION = "1.2.0";

    public static final String path_get_salt = "sdk/getSalt";

    public static final String path_sdk_auth = "sdk/sdkAuth";

    public static final String path_sdk_auth_v2 = "sdk/v2/sdkAuth";

    public static final String QUERY_THIRD_CONFIG_INFO = "sdk/thirduser/queryConfigInfo";
    public static final String GET_CITY_INFO = "sdk/userCert/v2/getCityInfo";
    public static final String GET_URLS = "sdk/user/getUrls";

    public static String qrSerialNum = "";

    /**
     * The request interceptor overwrites this on every signed request, so it holds the last device
     * id it fetched.
     */
    public static String deviceId = "";

}
