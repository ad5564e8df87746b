/*
 * Holds static string constants that the app uses elsewhere as application identifiers and an
 * application key.
 */
package com.pingan.smt.config;

public class ThreadConfig {
    // 微信appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    //小米appid和appkey
    public static final String XIAOMI_APP_ID  = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

}
