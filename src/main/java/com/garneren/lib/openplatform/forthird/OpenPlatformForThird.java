package com.garneren.lib.openplatform.forthird;

/** Where a third party that started an authorisation waits for its outcome. */
public class OpenPlatformForThird {
    private static final OpenPlatformForThird INSTANCE = new OpenPlatformForThird();
    public RequestIdCallback requestIdCallback;

    public static OpenPlatformForThird getInstance() {
        return INSTANCE;
    }

    public interface RequestIdCallback {
        void authfail(int code, String message);
    }
}
