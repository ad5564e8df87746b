package com.garneren.lib.voice;

public interface IVoiceInitListener {
    /**
     * Reports whether an engine's init succeeded, with engine-defined extra info.
     */
    void onInitSDKState(boolean success, Object initSDKInfo);
}
