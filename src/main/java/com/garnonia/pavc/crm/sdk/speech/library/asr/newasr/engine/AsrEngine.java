package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.app.Activity;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * A recognition engine: begin starts a session with its params, cancel ends it, release frees the
 * engine.
 */
public abstract class AsrEngine {

    public enum ASREngineType {SDK}

    /** SDK is the streaming engine that records from the microphone. */
    public static AsrEngine createEngine(ASREngineType type, Activity activity, AudioType audioType,
                                         IEngineCallback callback) {
        return AsrSDKEngine.getInstance(activity, audioType, callback);
    }

    public abstract void begin(EngineParams params);

    public abstract void writeStream(byte[] data);

    public abstract void cancel();

    public abstract void softCancel();

    public abstract boolean isListening();

    public abstract void release();
}
