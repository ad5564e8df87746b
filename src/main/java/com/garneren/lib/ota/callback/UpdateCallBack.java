package com.garneren.lib.ota.callback;

/** Hears an app-update check and its download. */
public interface UpdateCallBack {
    void downLoadProgress(int progress);

    void onError(String e);

    void onHasNewApk(boolean hasNewApk);

    void onSuccess();
}
