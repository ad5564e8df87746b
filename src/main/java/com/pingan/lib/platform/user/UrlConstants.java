package com.pingan.lib.platform.user;

/**
 * The auth SDK's addresses and verification state. The hosts come from the manifest meta-data
 * (PA_AUTH_API, PA_AUTH_WEB, ...) and from PascUserConfig; the page URLs from the server's getUrls.
 * verifySuccess is set only by the SDK's own verification (sdkAuth) and gates every entry point.
 */
public class UrlConstants {
    public static String host = "";
    public static String HOST = "";
    public static String PRODUCT_HOST = "";
    public static String TEST_HOST = "";
    public static String ROOTURL = "";
    public static String ROOTURL_TEST = "";
    public static String WEBHOST = "";
    public static String WEBHOST_PRD = "";
    public static String WEBHOST_TEST = "";
    public static String appId = "";
    public static String apiVersion = "V2";
    public static String salt = "";
    public static boolean verifySuccess = false;
    public static String authorizedLoginUrl = "";
    public static String faceAuthUrl = "";
    public static String secondAuthUrl = "";
    public static String legalAuthUrl = "";
    public static String legalAuthorizedLoginUrl = "";
}
