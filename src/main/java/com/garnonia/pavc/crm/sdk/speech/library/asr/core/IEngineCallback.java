/*
 * Only the five session events must be implemented; the other callbacks default to doing nothing.
 * RECORDER_STATUS reports the recorder's lifecycle, and onFile and onWaveFileBack hand over
 * recorded files.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * Events of a recognition session. Volume arrives as the "decibel" value.
 */
public interface IEngineCallback {

    enum RECORDER_STATUS {BEGIN, STOP, END, RELEASE}

    void onBeginOfSpeech(String sessionId);

    void onEndOfSpeech(String sessionId, String msg, Throwable throwable);

    void onResult(String sessionId, String result, boolean isFinal);

    void onError(String sessionId, int code, String msg);

    void onExtendResult(String sessionId, String extendResult, String resultTime);

    default void onValue(String type, int value) {
    }

    /**
     * Drops the session id and forwards to onValue, so an implementer that overrides only onValue
     * still receives volume under the type "decibel".
     */
    default void onVolumeChanged(String sessionId, int volume) {
        onValue("decibel", volume);
    }

    default void onFile(String sessionId, String pcmPath) {
    }

    default void onWaveFileBack(String sessionId, String wavPath) {
    }

    default void onRecorderStatus(RECORDER_STATUS status) {
    }

    default void onReceiveNLUResult(String sessionId, String result) {
    }
}
