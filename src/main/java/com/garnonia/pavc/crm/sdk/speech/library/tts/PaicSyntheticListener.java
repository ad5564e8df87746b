package com.garnonia.pavc.crm.sdk.speech.library.tts;

/** Events of a synthesized voice; buffers carry the PCM to play. */
public interface PaicSyntheticListener {
    void onSpeakBegin(String id);

    void onSpeakPaused(String id, int state);

    void onSpeakResumed(String id, int state);

    void onSpeakProgress(String id, float percent);

    void onBufferProgress(String id, byte[] pcm);

    void onBufferCompleted(String id, int state);

    void onCachedSoundFilePath(String id, String path);

    void onError(String id, String msg);
}
