package com.garneren.lib.voice;

import android.content.Context;

/** A text-to-speech engine as the app drives it. */
public interface ISpeakEngine {
    void init(Context context, IVoiceInitListener initListener, boolean debug);

    boolean isInit();

    void setSpeakListener(BaseSpeakListener speakListener);

    void start(String text);

    void stop();

    void pause();

    void resume();

    void destroy();
}
