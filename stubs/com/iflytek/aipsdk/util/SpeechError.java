package com.iflytek.aipsdk.util;

/**
 * Stand-in for the error type of the iFlytek AIP SDK, which no registry serves: built from an
 * error code, described by getErrorDescription.
 */
public class SpeechError {
    public SpeechError(int errorCode) {
    }

    public String getErrorDescription() {
        return "";
    }
}
