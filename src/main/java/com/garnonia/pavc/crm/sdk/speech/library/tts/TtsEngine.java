package com.garnonia.pavc.crm.sdk.speech.library.tts;

import java.io.File;
import java.util.Map;

/** Text to speech: transform starts a voice and returns its id. */
public abstract class TtsEngine {
    public abstract String transform(String text, Map<String, Object> config);

    public abstract boolean isSpeaking();

    public abstract void pause(String id);

    public abstract void resume(String id);

    public abstract void stop(String id);

    public abstract void setCache(File file);

    public abstract void release();
}
