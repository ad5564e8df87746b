/*
 * Holds one speech-recognition engine and one speaking engine, plus the listener for each. The app
 * calls this singleton instead of the engines. Each call passes through to its engine, or does
 * nothing when no engine is set. A listener is stored here so the current engine always gets it,
 * whichever was set first.
 */
package com.garneren.lib.voice;

import android.content.Context;

/**
 * The app's one speech recognition session and its one speaking session: the engine in use and
 * who hears its events.
 */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();

    /**
     * Set engine, then init, then start; calls made before an engine is set are dropped without an
     * error.
     */
    private ISpeechEngine speechEngine;
    private BaseSpeechListener speechListener;
    private ISpeakEngine speakEngine;
    private BaseSpeakListener speakListener;

    public static VoiceManager instance() {
        return INSTANCE;
    }

    /** The listener set before or after stays with the new engine. */
    public void setSpeechEngine(ISpeechEngine engine) {
        // The engine must not be null. The previous engine is dropped without being stopped or
        // destroyed.
        this.speechEngine = engine;
        // Passes the stored listener, which may still be null.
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
            // The engine stays set after destroy, so later calls still go to it.
            speechEngine.destroy();
        }
    }

    /** The listener set before or after stays with the new engine. */
    public void setSpeakEngine(ISpeakEngine engine) {
        this.speakEngine = engine;
        // The engine must not be null, and it receives the stored listener, which may be null.
        engine.setSpeakListener(speakListener);
    }

    public void setSpeakListener(BaseSpeakListener listener) {
        this.speakListener = listener;
        if (speakEngine != null) {
            speakEngine.setSpeakListener(listener);
        }
    }

    public void initSpeak(Context context, IVoiceInitListener initListener, boolean debug) {
        if (speakEngine != null) {
            speakEngine.init(context, initListener, debug);
        }
    }

    public void startSpeak(String text) {
        if (speakEngine != null) {
            // The text goes to the engine as given. BaseSpeakListener's progress callback reports
            // positions within it.
            speakEngine.start(text);
        }
    }

    public void stopSpeak() {
        if (speakEngine != null) {
            speakEngine.stop();
        }
    }

    public void pauseSpeak() {
        if (speakEngine != null) {
            speakEngine.pause();
        }
    }

    public void resumeSpeak() {
        if (speakEngine != null) {
            speakEngine.resume();
        }
    }

    public void destroySpeak() {
        if (speakEngine != null) {
            speakEngine.destroy();
        }
    }
}
