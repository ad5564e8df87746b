package com.garneren.lib.voice;

/** Speaking events for the app; override the ones needed. complete's result is "success" when all was spoken. */
public class BaseSpeakListener {
    public void speakBegin() {
    }

    public void speakPause() {
    }

    public void speakResume() {
    }

    public void speakProgress(int currentTextPosition, int currentBufferPosition, int textLength) {
    }

    public void speakComplete(String result) {
    }

    public void speakError(String errorCode, String errorMsg) {
    }
}
