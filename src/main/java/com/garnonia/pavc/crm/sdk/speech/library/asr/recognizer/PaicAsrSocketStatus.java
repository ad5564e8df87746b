/*
 * Reports connection status changes for a session through onStatus.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

public interface PaicAsrSocketStatus {
    enum Status {}

    void onStatus(String sessionId, Status status);
}
