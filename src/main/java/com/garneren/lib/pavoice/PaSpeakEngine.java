/*
 * Drives the speech SDK's synthesizer for one text at a time. start() sends the text with voice,
 * scene and speed settings and keeps the id the SDK returns. The synthesis listener writes each
 * PCM buffer for that id straight into the player, and it posts begin, pause, resume, progress,
 * completion and error to the speak listener. Every callback carries an id, so anything belonging
 * to an earlier or destroyed text is dropped. init() must run first: start(), stop(), pause() and
 * resume() each return early while the synthesizer is null.
 */
package com.garneren.lib.pavoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.tts.AudioManager;
import com.garnonia.pavc.crm.sdk.speech.library.tts.PaicSyntheticListener;
import com.garnonia.pavc.crm.sdk.speech.library.tts.SyntheticVoice;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garneren.lib.voice.BaseSpeakListener;
import com.garneren.lib.voice.ISpeakEngine;
import com.garneren.lib.voice.IVoiceInitListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks a text with the speech SDK's synthesizer: the voice server's 16 kHz 16-bit PCM is played
 * as it arrives (3200 bytes, 100 ms, a chunk). Events reach the listener on the main thread, only
 * for the text started last.
 */
public class PaSpeakEngine implements ISpeakEngine {
    private static final int CHUNK_BYTES = 3200;
    private static final int CHUNK_MILLIS = 100;

    /**
     * Passed to the SDK as "sceneId" with each start().
     */
    public String scene_id = "";
    /** Voice id, as the page gives it. */
    public String vid = "";
    /** Speed from -100 to 100, as text. */
    public String spd = "0";

    private final Handler main = new Handler(Looper.getMainLooper());
    private SyntheticVoice tts;
    private AudioManager player;
    private BaseSpeakListener speakListener;
    /**
     * The SDK id of the text started last. It is volatile because it is compared on whatever
     * thread delivers SDK callbacks as well as on the main thread. It is empty after destroy(), so
     * no event matches it.
     */
    private volatile String voiceId = "";
    /**
     * Length of the text started last, used to turn the SDK's percent into a character position.
     */
    private int textLength;

    @Override
    public void init(Context context, IVoiceInitListener initListener, boolean debug) {
        // The speech SDK's token client starts here, in the server environment its store names.
        SpfUtil.init(context);
        PaicTokenHttp.getInstance().init(context.getApplicationContext(), PaicTokenHttp.getInstance().getStatus());
        // Releases any synthesizer and player from an earlier init before new ones are made.
        destroy();
        player = new AudioManager(AudioType.FORMAT_16K_16bit, 2);
        tts = new SyntheticVoice(synthesisListener, CHUNK_BYTES, CHUNK_MILLIS);
        if (initListener != null) {
            // Reported as ready at once; nothing here waits on the token client.
            initListener.onInitSDKState(true, null);
        }
    }

    @Override
    public boolean isInit() {
        return tts != null;
    }

    @Override
    public void setSpeakListener(BaseSpeakListener speakListener) {
        this.speakListener = speakListener;
    }

    @Override
    public void start(String text) {
        if (tts == null) {
            return;
        }
        Map<String, Object> config = new HashMap<>();
        config.put("vid", vid);
        config.put("sceneId", scene_id);
        try {
            // A non-numeric or null speed, such as "fast", falls back to 0.
            config.put("spd", Integer.parseInt(spd));
        } catch (NumberFormatException e) {
            config.put("spd", 0);
        }
        textLength = text.length();
        // From here on only events carrying this id reach the player and the listener; those of
        // the previous text are ignored.
        voiceId = tts.transform(text, config);
    }

    @Override
    public void stop() {
        if (tts != null) {
            // Both the synthesis of the current text and playback are stopped.
            tts.stop(voiceId);
            player.stop();
        }
    }

    @Override
    public void pause() {
        if (tts != null) {
            tts.pause(voiceId);
        }
    }

    @Override
    public void resume() {
        if (tts != null) {
            tts.resume(voiceId);
        }
    }

    @Override
    public void destroy() {
        if (tts != null) {
            tts.release();
            player.release();
            tts = null;
            player = null;
        }
        // Cleared even when nothing was initialised, so events already posted for the old text
        // fail the id check.
        voiceId = "";
    }

    /** Runs on the main thread when the event is for the current text and a listener is set. */
    private void post(String id, ListenerCall call) {
        // The id is compared when the runnable runs, not when the event arrives, so an event
        // queued before a newer start() is dropped.
        main.post(() -> {
            if (TextUtils.equals(id, voiceId) && speakListener != null) {
                call.on(speakListener);
            }
        });
    }

    private interface ListenerCall {
        void on(BaseSpeakListener listener);
    }

    private final PaicSyntheticListener synthesisListener = new PaicSyntheticListener() {
        @Override
        public void onSpeakBegin(String id) {
            // Read once into a local because destroy() can null the field between the check and
            // the call.
            AudioManager audio = player;
            if (audio != null) {
                audio.play();
            }
            post(id, BaseSpeakListener::speakBegin);
        }

        @Override
        public void onSpeakPaused(String id, int state) {
            post(id, BaseSpeakListener::speakPause);
        }

        @Override
        public void onSpeakResumed(String id, int state) {
            post(id, BaseSpeakListener::speakResume);
        }

        @Override
        public void onSpeakProgress(String id, float percent) {
            // percent runs from 0 to 100. A 50-character text at 40 percent gives round(50 * 40 /
            // 100) = 20, which is passed as both start and end.
            int position = Math.round(textLength * percent / 100);
            post(id, l -> l.speakProgress(position, position, textLength));
        }

        @Override
        public void onBufferProgress(String id, byte[] pcm) {
            AudioManager audio = player;
            // Written on the SDK's callback thread rather than posted, so playback does not wait
            // for the main thread; buffers of an older text are skipped.
            if (audio != null && TextUtils.equals(id, voiceId)) {
                audio.write(pcm, 0, pcm.length);
            }
        }

        @Override
        public void onBufferCompleted(String id, int state) {
            // Completion follows the SDK's buffer-completed event and always carries "success".
            post(id, l -> l.speakComplete("success"));
        }

        @Override
        public void onCachedSoundFilePath(String id, String path) {
        }

        @Override
        public void onError(String id, String msg) {
            // Every SDK error is reported with the code "-1" and the SDK's message.
            post(id, l -> l.speakError("-1", msg));
        }
    };
}
