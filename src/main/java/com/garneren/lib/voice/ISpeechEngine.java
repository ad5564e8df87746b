package com.garneren.lib.voice;

import android.content.Context;

/** A speech recognition engine as the app drives it. */
public interface ISpeechEngine {
    void init(Context context, IVoiceInitListener initListener, boolean debug);

    boolean isInit();

    void setSpeechListener(BaseSpeechListener speechListener);

    void start();

    void stop();

    void destroy();
}
