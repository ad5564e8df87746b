/*
 * Bridges a web page's text-to-speech requests to the shared VoiceManager singleton. handler
 * parses the JSON request into SpeakBean and dispatches on its method: start, stop, pause or
 * resume. A start tears down any current speech, installs a fresh engine and listener, then
 * initialises the speech SDK and speaks the text once initialisation succeeds. The listener
 * reports begin, pause, resume and completion back to the page through the activity's web view, so
 * the cached activity field links the request to the later callbacks.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.pavoice.PaSpeakEngine;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.voice.BaseSpeakListener;
import com.garneren.lib.voice.IVoiceInitListener;
import com.garneren.lib.voice.VoiceManager;

import java.io.Serializable;

public class TTSBehavior implements BehaviorHandler, Serializable {
    private static final String PAUSE = "pause";
    private static final String RESUME = "resume";
    private static final String START = "start";
    private static final String STOP = "stop";
    private static final String ON_BEGIN = "onBegin";
    private static final String ON_PAUSED = "onPaused";
    private static final String ON_RESUMED = "onResumed";
    private static final String ON_COMPLETED = "onCompleted";
    private static final String ON_BUFFER = "onBuffer";
    private static final String ON_PROGRESS = "onSpeakProgress";
    /**
     * Kept from the last handler call whose context was a PascWebviewActivity, so a later call
     * with another context still reuses it.
     */
    private PascWebviewActivity activity;

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse nativeResponse) {
        if (context instanceof PascWebviewActivity) {
            activity = (PascWebviewActivity) context;
        }

        // Nothing is answered when no web view activity has ever been seen, since every callback
        // to the page goes through it.
        if (activity == null) return;

        // Gson yields null for empty input, which ends the call without calling function.
        SpeakBean speakBean = new Gson().fromJson(data, SpeakBean.class);
        if (speakBean == null) return;
        String method = speakBean.method;

        // Only a request without a method is answered through function, with code 0; the other
        // methods report back later through the page handlers set in initSpeakBehavior.
        if (TextUtils.isEmpty(method)) {
            nativeResponse.code = 0;
            String json = new Gson().toJson(nativeResponse);
            function.onCallBack(json);
            return;
        }
        // A method outside these four falls through the switch and does nothing.
        switch (method) {
            case START:
                // Stopping the previous session first keeps two speeches from overlapping when
                // start arrives while one is still playing.
                VoiceManager.instance().destroySpeak();
                // Engine and listener are set before initialisation, so they are in place when
                // startSpeak runs inside the init callback.
                initSpeakBehavior(speakBean, nativeResponse);
                initSpeak(context, new IVoiceInitListener() {
                    @Override
                    public void onInitSDKState(boolean isSuccess, Object result) {
                        // A failed init ends the request quietly; the page gets no onBegin or
                        // onCompleted.
                        if (!isSuccess) {
                            return;
                        }
                        if (speakBean.text != null) {
                            VoiceManager.instance().startSpeak(speakBean.text);
                        }

                    }
                },false);
                break;
            case STOP:
                VoiceManager.instance().stopSpeak();
                break;
            case PAUSE:
                VoiceManager.instance().pauseSpeak();
                break;
            case RESUME:
                VoiceManager.instance().resumeSpeak();
                break;
        }
    }
    /**
     * Thin wrapper that passes straight through to VoiceManager, which owns the SDK state.
     */
    public void initSpeak(Context mContext, IVoiceInitListener listener,boolean ifDialogOnly) {
        VoiceManager.instance().initSpeak(mContext, listener,ifDialogOnly);

    }

    /**
     * Builds the engine from the request and registers a listener that forwards playback events to
     * the page. nativeResponse is captured and filled in only when speech completes.
     */
    public void initSpeakBehavior(SpeakBean speakBean, NativeResponse nativeResponse) {
        PaSpeakEngine engine = new PaSpeakEngine();
        engine.scene_id = "YOUR_SCENE_ID";
        // Voice and speed are copied only when the request sends them; otherwise the engine keeps
        // its own defaults.
        if (speakBean.voiceNumber != null) {
            engine.vid = speakBean.voiceNumber;
        }

        if (speakBean.speed != null) {
            engine.spd = speakBean.speed;
        }
        VoiceManager.instance().setSpeakEngine(engine);
        VoiceManager.instance().setSpeakListener(new BaseSpeakListener() {
            @Override
            public void speakBegin() {
                super.speakBegin();

                // Page handlers get an empty payload, and their replies are ignored.
                activity.mWebviewFragment.mWebView.callHandler(ON_BEGIN, "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void speakError(String errorCode, String errorMsg) {
                super.speakError(errorCode, errorMsg);
                // The listener is cleared after an error, so no later events from that session
                // reach the page.
                VoiceManager.instance().setSpeakListener(null);
            }

            @Override
            public void speakResume() {
                super.speakResume();
                activity.mWebviewFragment.mWebView.callHandler(ON_RESUMED, "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void speakPause() {
                super.speakPause();
                activity.mWebviewFragment.mWebView.callHandler(ON_PAUSED, "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void speakComplete(String result) {
                super.speakComplete(result);
                VoiceManager.instance().setSpeakListener(null);
                // The result decides the reply, for example "success" gives {code:0}, while any
                // other string such as "timeout" gives {code:-1, message:"timeout"}.
                if("success".equals(result) ){
                    nativeResponse.code = 0;
                }else{
                    nativeResponse.code = -1;
                    nativeResponse.message = result;
                }
                activity.mWebviewFragment.mWebView.callHandler(ON_COMPLETED, new Gson().toJson(nativeResponse), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            @Override
            public void speakProgress(int currentTextPosition, int currentBufferPosition, int textLength) {
                // Progress is passed to the base listener only and is not forwarded to the page.
                super.speakProgress(currentTextPosition, currentBufferPosition, textLength);

            }
        });
    }

    /**
     * Request payload from the page, with fields matched to JSON keys of the same name.
     */
    public static class SpeakBean {
        @SerializedName("method")
        public String method;
        @SerializedName("voiceNumber")
        public String voiceNumber;//音源
        @SerializedName("speed")
        public String speed;
        @SerializedName("text")
        public String text;
        @SerializedName("action")
        public String action;
    }
}
