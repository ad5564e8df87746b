/*
 * Client callbacks for a recognition session, keyed by session id: speech start and end, errors,
 * extended results, the result file path and text results.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

public interface PaicAsrRecognizerListener {
    void onBeginOfSpeech(String sessionId);

    void onEndOfSpeech(String sessionId);

    void onError(String sessionId, int code, String msg);

    void onReceiveExtendResult(String sessionId, String extendResult, String resultTime);

    void onResultFile(String sessionId, String path);

    void onResult(String sessionId, String result, boolean isFinal);
}
