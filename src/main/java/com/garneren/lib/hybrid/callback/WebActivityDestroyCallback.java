package com.garneren.lib.hybrid.callback;

/** Told when a container screen is destroyed. */
public interface WebActivityDestroyCallback {
    void onWebActivityDestroy();
}
