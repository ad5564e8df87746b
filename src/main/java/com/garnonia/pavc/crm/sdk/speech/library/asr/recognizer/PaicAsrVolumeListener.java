/*
 * Receives a typed numeric value, such as volume, for a session.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

public interface PaicAsrVolumeListener {
    void onValue(String sessionId, String type, int value);
}
