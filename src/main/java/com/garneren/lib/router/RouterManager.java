package com.garneren.lib.router;

import android.os.Bundle;

/**
 * Holds what the route interceptors ask of the app: whether the user is certified, and how to
 * send the user to certification. The app sets it with {@link #setApiGet(ApiGet)}.
 */
public class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();
    private ApiGet apiGet;

    public static RouterManager instance() {
        return INSTANCE;
    }

    public ApiGet getApiGet() {
        return apiGet;
    }

    public void setApiGet(ApiGet apiGet) {
        this.apiGet = apiGet;
    }

    public interface ApiGet {
        boolean isCertification();

        /** Whether a navigation still waiting for certification is interrupted by a new one. */
        boolean enableInterceptorNotifyCallBack();

        void gotoCertification(String path, Bundle extras);
    }
}
