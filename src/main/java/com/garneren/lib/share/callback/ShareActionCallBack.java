package com.garneren.lib.share.callback;

/**
 * The outcome of a share, by platform code (see SharePlatformConfig).
 */
public interface ShareActionCallBack {
    void onComplete(int platform);

    void onCancel(int platform);

    void onError(int platform, Throwable err);
}
