package com.garneren.lib.openplatform;

/** Answer of {@link OpenPlatformProvider#getUserToken}: the token, null when not logged in. */
public interface IBizCallback {
    void onLoginSuccess(String userToken);
}
