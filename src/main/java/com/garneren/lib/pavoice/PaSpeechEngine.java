/*
 * Adapts a cloud speech-recognition SDK engine to the app's ISpeechEngine interface. init prepares
 * the SDK's token client, builds a Handler on the main looper, creates an AsrEngine wired to
 * mEngineCallback and reads the scene id from the manifest. start throws away the current engine,
 * builds a fresh one and posts MSG_START, which the handler turns into begin(getParams()). Engine
 * callbacks only post Messages, so every BaseSpeechListener call is made from the main looper;
 * asr, mHandler, speechListener and mResultText are the state they share. init must run before
 * start or stop, since both do nothing while asr is null.
 */
package com.garneren.lib.pavoice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizerListener;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrSocketStatus;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrVolumeListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garneren.lib.voice.BaseSpeechListener;
import com.garneren.lib.voice.ISpeechEngine;
import com.garneren.lib.voice.IVoiceInitListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PaSpeechEngine implements ISpeechEngine {
    private static final String TAG = "speechTag";

    private static final int MSG_ON_BEGIN = 1;
    private static final int MSG_ON_END = 2;
    private static final int MSG_ON_RESULT = 3;
    private static final int MSG_ON_ERROR = 4;
    private static final int MSG_ON_VOLUME = 5;
    private static final int MSG_START = 6;

    public String userid = "";
    public String sceneid;
    public String eos = "0";
    public String bos = "5";
    public String vadFilePath = "";
    public String outputFile = "";
    public String removePun = "true";
    private Handler mHandler;
    private int mColor2 = 0xFFCD00CD;
    public String bundleId = "YOUR_BUNDLE_ID";
    private String SCENE_ID = "";
    private boolean isDebug;
    private AsrEngine asr;
    private BaseSpeechListener speechListener;
    /**
     * Text of final results joined together for the current utterance; MSG_ON_BEGIN clears it and
     * each final MSG_ON_RESULT appends to it.
     */
    private String mResultText;

    @Override
    public void destroy() {
        if (asr != null) {
            asr.release();
            asr = null;
        }
    }

    @Override
    public void init(Context context, final IVoiceInitListener initListener, boolean debug) {
        // The speech SDK's token client starts here, in the server environment its store names.
        SpfUtil.init(context);
        PaicTokenHttp.getInstance().init(context.getApplicationContext(), PaicTokenHttp.getInstance().getStatus());
        // Releases any engine left by an earlier init, so calling init twice does not keep two
        // engines alive.
        destroy();
        this.isDebug = debug;
        // All listener callbacks are dispatched from here, on the main looper, whatever thread the
        // SDK calls back on.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START:
                        if (asr != null) {
                            asr.begin(getParams());
                        }
                        break;
                    case MSG_ON_BEGIN:
                        mResultText = "";
                        if (speechListener != null) {
                            speechListener.speechBegin();
                        }
                        break;
                    case MSG_ON_END:
                        if (speechListener != null) {
                            speechListener.speechEnd(false);
                        }
                        break;
                    case MSG_ON_RESULT:
                        // arg1 is 1 only for a final result; mEngineCallback.onResult sets it from
                        // isFinal.
                        boolean isFinal = msg.arg1 == 1;
                        String text = String.valueOf(msg.obj);
                        // A final result with text goes out as speechResult(text, true); an empty
                        // final result is reported as speechEnd(false) instead. Empty interim
                        // results are dropped.
                        if (isFinal) {
                            mResultText += text;
                            if (!TextUtils.isEmpty(text)) {
                                if (speechListener != null) {
                                    speechListener.speechResult(text, true);
                                }
                            } else {
                                if (speechListener != null) {
                                    speechListener.speechEnd(false);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                if (speechListener != null) {
                                    speechListener.speechResult(text, false);
                                }
                            }
                        }
                        break;
                    case MSG_ON_ERROR:
                        if (speechListener != null) {
                            speechListener.speechError(msg.arg1 + "", String.valueOf(msg.obj));
                        }
                        break;
                    case MSG_ON_VOLUME:
                        if (speechListener != null) {
                            int volume = msg.arg1;
                            // Maps the raw decibel value into 0..1: subtract 40, divide by 40,
                            // then clamp. For example 60 gives 20/40 = 0.5, 90 gives 1.25 and is
                            // clamped to 1, and 30 gives -0.25 and is clamped to 0. A value of 0
                            // or below sends no update at all.
                            if (volume > 0) {
                                volume -= 40;
                                float volumeF = (float) volume / 40;

                                if (volumeF <= 0) {
                                    volumeF = 0;
                                } else if (volumeF >= 1) {
                                    volumeF = 1;
                                }
                                speechListener.speechVolumeChanged(volumeF);
                            }
                        }
                        break;
                }
            }
        };
        // The engine is built only after mHandler exists, because its callbacks post to mHandler.
        asr = create(AsrEngine.ASREngineType.SDK, mColor2);
        if (initListener != null) {
            // Success is reported at once, before the scene id has been read from the manifest.
            initListener.onInitSDKState(true, null);
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // Bundle.getString returns null when the ASKBOB_SCENE_ID meta-data entry is missing,
            // so SCENE_ID can be null when getParams passes it on.
            SCENE_ID = appInfo.metaData.getString("ASKBOB_SCENE_ID");
        }
    }

    @Override
    public boolean isInit() {
        // True from init until destroy; stop leaves the engine in place, so it stays true after
        // stop.
        return asr != null;
    }

    @Override
    public void setSpeechListener(BaseSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    private AsrEngine create(AsrEngine.ASREngineType type, int colorType) {
        // Every engine records 16 kHz 16-bit audio and reports to mEngineCallback; the type and
        // colorType arguments are not passed to createEngine.
        return AsrEngine.createEngine(type, null, AudioType.FORMAT_16K_16bit, mEngineCallback);
    }


    @Override
    public void start() {
        if (asr == null) {
            return;
        }
        asr.release();
        asr = create(AsrEngine.ASREngineType.SDK, mColor2);
        // begin runs on the main looper 50 ms later, not inside start itself, and uses the
        // parameters getParams builds at that moment.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_START, 50);
        }
    }

    @Override
    public void stop() {
        // Cancels the current session but keeps the engine, so start can follow without calling
        // init again.
        if (asr != null) {
            asr.cancel();
        }
    }

    /**
     * Turns recognizer, socket-status and volume events into the same Handler messages that
     * mEngineCallback posts.
     */
    public class RecognizerListener implements PaicAsrRecognizerListener, PaicAsrSocketStatus, PaicAsrVolumeListener {

        public RecognizerListener(int colorType) {
        }

        @Override
        public void onStatus(String s, Status status) {
            switch (status.ordinal()) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }

        @Override
        public void onBeginOfSpeech(String s) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_ON_BEGIN);
            }
        }

        @Override
        public void onEndOfSpeech(String s) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_ON_END);
            }

        }

        @Override
        public void onError(String s, int errorCode, String errorMessage) {
            // Error codes 40001 and 40002 are dropped and never reach the listener; every other
            // code is posted with its message.
            if (!(40001 == errorCode ||
                    40002 == errorCode)) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_ON_ERROR;
                    message.arg1 = errorCode;
                    message.obj = errorMessage;
                    mHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onReceiveExtendResult(String s, String s1, String s2) {

        }

        @Override
        public void onResultFile(String s, String s1) {

        }

        @Override
        public void onResult(String s, String result, boolean isFinal) {

            if (result == null) {
                result = "";
            }
            // Removes every "。" and "，" character before the JSON is parsed.
            result = result.replaceAll("[。，]", "");
            Log.d(TAG, "result:" + result + "b:" + isFinal);
            try {
                // When result is JSON with a "text" field, only that field is passed on; otherwise
                // the JSONException is caught and the raw string goes through as it is.
                JSONObject jsonObject = new JSONObject(result);
                result = jsonObject.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_ON_RESULT;
                if (isFinal) {
                    message.arg1 = 0;
                } else {
                    message.arg1 = 0;
                }
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onValue(String s, String type, int value) {
            // Only "decibel" values reach the handler, as MSG_ON_VOLUME; the other known types are
            // only logged or ignored, and unknown types do nothing.
            switch (type) {
                case "decibel"://分贝
                    Log.d("Paic", "分贝: " + value);
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_ON_VOLUME;
                        message.arg1 = value;
                        mHandler.sendMessage(message);
                    }
                    break;
                case "signal_ratio"://信噪比
                    Log.d("Paic", "信噪比: " + value);
                    break;
                case "vocal"://人声 0    无人声,  1   有
                    Log.d("Paic", "人声:" + (value == 1 ? "有" : "无"));
                    break;
                case "network_status"://网络状态
                    Log.d("Paic", "网络状态: " + (value == 1 ? "连接" : "断开"));
                    break;
                case "network_env"://网络环境信息
                    break;
            }
        }
    }

    private EngineParams getParams() {

        EngineParams params = new EngineParams();
        // SCENE_ID comes from the manifest meta-data read in init.
        params.setSceneID(SCENE_ID);
        // Both VAD start and end times are set to 3, together with decibel reporting, which drives
        // the MSG_ON_VOLUME updates.
        params.setVadEndTime(3);
        params.setVadStartTime(3);
        params.setOpenDecibel(true);
        params.setMuteBackgroundMusic(true);
        return params;
    }

    private void loge(String s) {
        // Logs only when init was called with debug set to true.
        if (isDebug) {
            Log.e(TAG, s);
        }
    }

    /**
     * The callback given to every engine created by create; each method only posts a Message, and
     * the Handler does the real work on the main looper.
     */
    private IEngineCallback mEngineCallback = new IEngineCallback() {
        @Override
        public void onBeginOfSpeech(String s) {
            //说话开始
            if (mHandler != null) {
                // The handler clears mResultText before it calls speechBegin.
                mHandler.sendEmptyMessage(MSG_ON_BEGIN);
            }
        }

        @Override
        public void onEndOfSpeech(String s, String s1, Throwable throwable) {
            //说话结束
            Log.d(TAG, "end:" + s);
            if (mHandler != null) {
                // Reported as speechEnd(false); the end text and throwable passed in are only
                // logged or ignored.
                mHandler.sendEmptyMessage(MSG_ON_END);
            }
        }

        @Override
        public void onResult(String s, String result, boolean isFinal) {
            //识别结果
            String srcResult = result;
            if (srcResult == null) {
                srcResult = "";
            }
            Log.d(TAG, "result:" + srcResult + "b:" + isFinal);
            try {
                // A payload such as {"text":"hi"} becomes "hi"; a payload that is not JSON, or
                // that has no "text" field, is passed on unchanged after the JSONException is
                // caught.
                JSONObject jsonObject = new JSONObject(srcResult);
                srcResult = jsonObject.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_ON_RESULT;
                // arg1 carries the final flag as 1 or 0, and the handler reads it back with
                // msg.arg1 == 1.
                if (isFinal) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
                message.obj = srcResult;
                mHandler.sendMessage(message);
            }
        }


        @Override
        public void onError(String s, int errorCode, String errorMessage) {
            // Same filter as RecognizerListener.onError: codes 40001 and 40002 are swallowed, and
            // every other code reaches speechError with the code as a string.
            if (!(40001 == errorCode ||
                    40002 == errorCode)) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_ON_ERROR;
                    message.arg1 = errorCode;
                    message.obj = errorMessage;
                    mHandler.sendMessage(message);
                }

            }
        }

        @Override
        public void onValue(String type, int value) {
            // Only "decibel" is passed on to the listener, and it is scaled by the MSG_ON_VOLUME
            // branch of the handler.
            switch (type) {
                case "decibel"://分贝
                    Log.d("Paic", "分贝: " + value);
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_ON_VOLUME;
                        message.arg1 = value;
                        mHandler.sendMessage(message);
                    }
                    break;
                case "signal_ratio"://信噪比
                    Log.d("Paic", "信噪比: " + value);
                    break;
                case "vocal"://人声 0    无人声,  1   有
                    Log.d("Paic", "人声:" + (value == 1 ? "有" : "无"));
                    break;
                case "network_status"://网络状态
                    Log.d("Paic", "网络状态: " + (value == 1 ? "连接" : "断开"));
                    break;
                case "network_env"://网络环境信息
                    break;
            }
        }

        @Override
        public void onExtendResult(String s, String s1, String s2) {
        }


    };
}
