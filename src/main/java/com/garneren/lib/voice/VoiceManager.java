package com.garneren.lib.voice;

import android.content.Context;

/** The app's one speech recognition session: the engine in use and who hears its events. */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();

    private ISpeechEngine speechEngine;
    private BaseSpeechListener speechListener;

    public static VoiceManager instance() {
        return INSTANCE;
    }

    /** The listener set before or after stays with the new engine. */
    public void setSpeechEngine(ISpeechEngine engine) {
        this.speechEngine = engine;
        engine.setSpeechListener(speechListener);
    }

    public void setSpeechListener(BaseSpeechListener listener) {
        this.speechListener = listener;
        if (speechEngine != null) {
            speechEngine.setSpeechListener(listener);
        }
    }

    public void initSpeech(Context context, IVoiceInitListener initListener, boolean debug) {
        if (speechEngine != null) {
            speechEngine.init(context, initListener, debug);
        }
    }

    public void startSpeech() {
        if (speechEngine != null) {
            speechEngine.start();
        }
    }

    public void stopSpeech() {
        if (speechEngine != null) {
            speechEngine.stop();
        }
    }

    public void destroySpeech() {
        if (speechEngine != null) {
            speechEngine.destroy();
        }
    }
}
