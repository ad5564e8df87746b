package com.garneren.lib.voice;

/** Recognition events for the app; override the ones needed. Volume runs from 0 to 1. */
public class BaseSpeechListener {
    public void speechBegin() {
    }

    public void speechEnd(boolean isEnd) {
    }

    public void speechResult(String text, boolean isFinalResult) {
    }

    public void speechError(String errorCode, String errorMsg) {
    }

    public void speechVolumeChanged(float volume) {
    }
}
