package com.garneren.lib.openplatform.network;

/** Open-platform paths, resolved against the base URL of the app's network settings. */
public class UrlManager {
    public static final String GET_SERVICE_INFO = "api/opening/openPlatform/everyTime/getServiceInfo.do";
    public static final String GET_AUTH_SELECT_REQUEST_CODE = "api/opening/openPlatform/everyTime/getAuthSelectRequestCode.do";
}
