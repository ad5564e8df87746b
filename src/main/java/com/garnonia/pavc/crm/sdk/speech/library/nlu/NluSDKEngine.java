/*
 * Records microphone audio and streams it in sessions to a remote speech-recognition gateway, then
 * passes the recognized text to PaUnderStander for understanding. begin() fetches a token when
 * needed and posts a session-begin message to a background HandlerThread, where noticeMessage
 * sends SESSION_BEGIN, a chain of SESSION_IN packets built from the recorder's cached frames (each
 * sent only after the previous reply), and finally SESSION_END. Text found in replies is reposted
 * as result messages and delivered to IEngineCallback on the main thread, where final texts are
 * accumulated for the understanding step after the end. A second handler on the same looper counts
 * down voice-activity timers once a second and calls cancel() when one runs out. The engine is a
 * static singleton that shares a static Activity and Speex codec, and cancel, softCancel and
 * release all clear that singleton.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpProgress;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.AudioUtils;
import com.garnonia.pavc.crm.sdk.speech.library.utils.Speex;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import recording.RecordLauncher;

public class NluSDKEngine extends NluEngine {
    /**
     * Result code of a SESSION_END reply at which the end notice, and with it the understanding
     * step, is skipped.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;
    private static final String SUCCESS = "0";
    private final static String TAG = "NluSDKEngine";
    /**
     * Shared by both getInstance overloads; cancel, softCancel and release set it to null so the
     * next getInstance builds a new engine, while the old object keeps running whatever its
     * handlers still have queued.
     */
    private static NluSDKEngine instance;
    /**
     * Used only to ask for permissions; the three-argument getInstance overwrites it on every
     * call, even when the engine already exists, and release clears it.
     */
    private static Activity mActivity;
    private static final int GET_RECODE_AUDIO = 1;
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Regenerated on every begin(); sent as both requestId and sessionId, used to name the
     * recorded pcm file, and passed to every callback.
     */
    private String mCurrentSessionId;
    /**
     * Filled by the recorder's thread in onRecordData and emptied by the notice thread, so size,
     * get(0) and remove(0) can run concurrently. addIfAbsent compares arrays by reference, so only
     * the very same array object delivered twice is dropped.
     */
    private volatile CopyOnWriteArrayList<byte[]> mCacheList = new CopyOnWriteArrayList<>();
    private Handler mNoticeHandler;
    /**
     * Message codes shared by two handlers on one looper: vad_start and vad_end go to
     * mCountDownTimerHandler, the rest to mNoticeHandler. removeCallbacksAndMessages(null) on one
     * handler leaves the other's messages queued.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    private final int what_result_back = 12;
    private final int what_session_end_notice = 13;
    /**
     * Its looper runs both mNoticeHandler and mCountDownTimerHandler, so notice handling and
     * countdown ticks never run at the same time.
     */
    private HandlerThread mNoticeThread;
    private Handler mMainHandler;

    /**
     * Set by softCancel; SESSION_IN handling then keeps uploading cached frames and sends
     * SESSION_END by itself once the cache is empty. Reset when a session begins.
     */
    private boolean mSoftCancelFlag = false;
    private AudioType mAudioType;
    private IEngineCallback mEngineCallback;
    private Map<String, Object> asrParamMap = new HashMap<>();
    private EngineParams mEngineParams;
    private Handler mCountDownTimerHandler;
    /**
     * Countdown counters decremented once per 1000 ms tick; a session is cancelled when one
     * reaches zero. begin() loads them from EngineParams, or 5 without params.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5),
            limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Numbers SESSION_IN packets from 1; reset to 0 on session begin and when SESSION_END is sent.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel() so the next SESSION_IN message stops the upload chain; cleared when a
     * session begins.
     */
    private boolean mCancelFlag = false;
    /**
     * Value restored into limitTimeForVADEnd each time the server reports vad_start, so each
     * detected speech start gives the end countdown its full length again.
     */
    private int vadEndTimeForEndOriginal = 0;
    /**
     * Obtained once when the singleton is built and freed and nulled in release(); the speex
     * branch skips init when it is null.
     */
    private static Speex mSpeex;
    /**
     * Runs the appends to the pcm file off the notice thread; release() shuts it down and nulls
     * it, after which writeFile writes nothing.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Set when SESSION_BEGIN is handled; doWithSessionEnd logs the time elapsed since then.
     */
    private long mStartTime = 0;
    /**
     * Concatenation of all final texts in this session, reset on session begin and handed to
     * understanding at the end.
     */
    private String mAsrResultString = "";
    /**
     * Latest non-final text; used for understanding when no final text arrived.
     */
    private String mMiddleResult = "";

    /**
     * Asks for permissions only when an Activity was given through getInstance, so engines created
     * with the two-argument overload never prompt. The request is asynchronous and begin() does
     * not wait for the user's answer.
     */
    private void requestAudioPermissions(Activity activity) {
        if (mActivity == null) {
            return;
        }
        int readValue;
        readValue = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

        // Without RECORD_AUDIO, all three permissions are requested with request code 1.
        if (readValue != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        }
    }

    /**
     * On the first call loads both native libraries and builds the engine; a failed load is only
     * logged, so the engine is still created. Later calls return the existing engine and ignore
     * their arguments, so the first audio type and callback stay in use until the singleton is
     * cleared.
     */
    public synchronized static NluSDKEngine getInstance(AudioType audioType, IEngineCallback iEngineCallback) {
        if (instance == null) {
            try {
                System.loadLibrary("paic_asr_new");
                PaicLog.i("loadLibrary", "加载so");
            } catch (Exception | UnsatisfiedLinkError e) {
                PaicLog.e(TAG, e.toString());
            }
            try {
                System.loadLibrary("speexso");
                PaicLog.i("loadLibrary", "加载speexso");
            } catch (Exception | UnsatisfiedLinkError e) {
                PaicLog.e(TAG, "加载speexso" + e.toString());
            }
            instance = new NluSDKEngine(audioType, iEngineCallback);
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * Same as the two-argument overload, except that the Activity is stored on every call, whether
     * or not a new engine was built.
     */
    public synchronized static NluSDKEngine getInstance(Activity activity, AudioType audioType,
                                                        IEngineCallback iEngineCallback) {
        if (instance == null) {
            try {
                System.loadLibrary("paic_asr_new");
                PaicLog.i("loadLibrary", "加载so");
            } catch (Exception | UnsatisfiedLinkError e) {
                PaicLog.e(TAG, e.toString());
            }
            try {
                System.loadLibrary("speexso");
                PaicLog.i("loadLibrary", "加载speexso");
            } catch (Exception | UnsatisfiedLinkError e) {
                PaicLog.e(TAG, "加载speexso" + e.toString());
            }
            instance = new NluSDKEngine(audioType, iEngineCallback);
            mSpeex = Speex.getInstance();
        }
        mActivity = activity;
        return instance;
    }

    /**
     * Callback and audio type are fixed for the life of this engine; there are no setters.
     */
    private NluSDKEngine(AudioType audioType, IEngineCallback iEngineCallback) {
        this.mEngineCallback = iEngineCallback;
        this.mAudioType = audioType;
    }

    /**
     * Stores the Activity in the static field as well, so it is shared by every engine.
     */
    private NluSDKEngine(Activity activity, AudioType audioType, IEngineCallback iEngineCallback) {
        this.mEngineCallback = iEngineCallback;
        this.mAudioType = audioType;
        mActivity = activity;
    }

    /**
     * 接口开始使用
     *
     * @param params 携带参数
     */
    @Override
    public synchronized void begin(EngineParams params) {
        // Starts a session: permission request, new session id, handler setup, countdown limits
        // and audio focus, then the begin message is posted to the notice thread either at once or
        // after a token has been fetched.
        requestAudioPermissions(mActivity);
        mCurrentSessionId = getSessionId();
        mEngineParams = params;
        // The OPEN_NS field is what gets passed to openAEC.
        if (mEngineParams != null) {
            // 开启AEC硬件处理
            PARecorderManager.getInstance().openAEC(mEngineParams.OPEN_NS);
        }
        // The thread is reused while alive; after release() has quit and nulled it, a new one is
        // started.
        if (mNoticeThread == null || !mNoticeThread.isAlive()) {
            mNoticeThread = new HandlerThread("asrHandlerThread");
            mNoticeThread.start();
        }
        // Handlers are recreated on every begin(); messages still queued on the previous handler
        // objects stay on the same looper and run through their own callbacks.
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // With params, the end and start limits come from getVadEndTime and getVadStartTime; the
        // end value is also kept to restore later.
        vadEndTimeForEndOriginal = mEngineParams == null ? 5 : mEngineParams.getVadEndTime();
        limitTimeForVADEnd.set(mEngineParams == null ? 5 : mEngineParams.getVadEndTime());
        limitTimeForVADStart.set(mEngineParams == null ? 5 : mEngineParams.getVadStartTime());
        // When muting is requested, transient audio focus is taken; it is given up when
        // SESSION_END is handled or on a network error.
        if (mEngineParams != null) {
            boolean ismMuteBackgroundMusic = mEngineParams.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance()
                .getContext(), ismMuteBackgroundMusic);
        }
        // With an expired token, recording starts only after a new token arrives; on failure
        // onError is reported with session id "-1" and nothing is recorded or sent.
        if (PaicTokenHttp.getInstance()
            .isTokenExpire()) {
            PaicTokenHttp.getInstance()
                .getToken(new PaicTokenHttp.OnTokenStatusListener() {
                    @Override
                    public void onSuccess() {
                        // The thread may have been quit by release() while the token request was
                        // running.
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                            message.sendToTarget();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mEngineCallback != null) {
                            mEngineCallback.onError("-1", code, msg);
                        }
                    }
                });
        }else {
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                message.sendToTarget();
            }
        }

    }

    /**
     * Does nothing; audio comes only from the recorder started for each session.
     */
    @Override
    public void writeStream(byte[] data) {

    }

    /**
     * 取消/停止
     */
    @Override
    public void cancel() {
        // Hard stop: both countdowns are cleared, the upload chain is flagged to stop, recording
        // stops and SESSION_END is sent after 100 ms. Cached frames not yet uploaded are
        // discarded, unlike softCancel. Also called when a countdown expires and when
        // SESSION_BEGIN gets a non-zero result.
        instance = null;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        // Drops every pending message and runnable of the countdown handler, so no tick can call
        // cancel() again.
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        mCancelFlag = true;
        stopRecorder();
        // When the thread exists but has quit, neither SESSION_END nor a log line is produced.
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            mNoticeHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                            message.sendToTarget();
                        }
                    },
                    100);
        } else if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");

        }
        if (mCacheList != null) {
            mCacheList.clear();
        }
    }

    @Override
    public boolean isListening() {
        // Reports the recorder's state only; a session may still be uploading cached audio after
        // recording stops.
        return PARecorderManager.getInstance().isRecording();
    }

    /**
     * 资源释放
     */
    @Override
    public void release() {
        // Tears everything down; quitSafely lets messages that are already due finish, but with
        // the callback and handlers nulled they skip their callbacks and follow-up posts. A later
        // getInstance builds a fresh engine and gets a fresh Speex instance.
        instance = null;
        mActivity = null;
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex = null;
        }
        mEngineCallback = null;
        if (mNoticeThread != null) {
            mNoticeThread.quitSafely();
        }
        mMainHandler = null;
        mNoticeHandler = null;
        mNoticeThread = null;
        stopRecorder();
        if (mCacheList != null) {
            mCacheList.clear();
        }
        if (mThreadPool != null) {
            mThreadPool.shutdown();
        }
        mThreadPool = null;
        PARecorderManager.getInstance().release();
    }

    /**
     * Soft stop: recording and countdowns stop, but the session goes on, so cached audio is still
     * uploaded and SESSION_END follows once the cache is empty.
     */
    @Override
    public void softCancel() {
        instance = null;
        stopRecorder();
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        mSoftCancelFlag = true;
    }

    /**
     * Both stop and release are called, so every session starts with a newly set up recorder.
     */
    private void stopRecorder() {
        PARecorderManager.getInstance().stopListening();
        PARecorderManager.getInstance().release();
    }

    /**
     * A missing permission is only logged; recording is still attempted. The isRecording check
     * comes after stopRecorder, so it only returns early if the recorder reports recording right
     * after being stopped.
     */
    private void startRecorder() {
        stopRecorder();
        if (!voicePermission()) {
            PaicLog.e("recorder", "No Audio Recorder Permission Error!!!!!!");
        }
        if (PARecorderManager.getInstance().isRecording()) {
            return;
        }
        PARecorderManager.getInstance().startListening(mAudioType, new RecordStatusListener() {
            @Override
            public void onRecordStart() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.BEGIN);
                }
            }

            @Override
            public void onRecordData(byte[] data, int length) {
                if (mCacheList != null) {
                    mCacheList.addIfAbsent(data);
                }
                if (mEngineCallback != null && mEngineParams != null && mEngineParams.isOpenDecibel()) {
                    int value = calculateVolume(data, length);
                    // 音量代码，回调
                    mEngineCallback.onVolumeChanged(mCurrentSessionId, value);
                }
            }

            @Override
            public void onRecordStop(Throwable e) {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.STOP);
                }
                if (e != null) {
                    PaicLog.e(TAG, "call record stop" + e.toString());
                } else {
                    PaicLog.e(TAG, "call record stopwith no error");
                }

            }

            @Override
            public void onRecordRelease() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.RELEASE);
                }

            }

            @Override
            public void onRecordEnd() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.END);
                }
            }

            @Override
            public void onSoundOnFile(File file) {
                RecordLauncher.startRecord(this, file);
            }
        });

    }

    /**
     * Checks with the token client's Context instead of the Activity, and returns false when that
     * Context is null.
     */
    private boolean voicePermission() {
        Context context = PaicTokenHttp.getInstance()
            .getContext();
        if (context == null) {
            return false;
        }
        int readValue;
        readValue = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return readValue == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends every notice message to noticeMessage and reports it as handled; synchronized on the
     * callback object.
     */
    public class NoticeCallback implements Handler.Callback {
        private NoticeCallback() {
        }

        @Override
        public synchronized boolean handleMessage(final Message message) {
            noticeMessage(message);
            return true;
        }
    }

    /**
     * Rebuilds headers and body for every message, then acts on the message code. configMap is
     * copied from asrParamMap each time, so event codes and audio set for one message never carry
     * over to the next. bodyParams holds configMap itself, so puts into configMap made after it
     * was added still go out in the body.
     */
    private void noticeMessage(Message message) {
        final String url_stg = "https://asr-stg.example:30073/gateway/voice/v1/asr";

        final String url_prd = "https://asr.example:30007/gateway/voice/v1/asr";

        final String url_stg_inner = "http://asr-stg-inner.example:80/voice/v1/asr";

        final String url_prd_inner = "http://asr-inner.example:80/voice/v1/asr";
        final Status status = PaicTokenHttp.getInstance()
            .getStatus();

        final HttpTask task = PaicTokenHttp.getInstance()
            .getTask();
        String asrUrl = "";
        // The gateway depends on the token status; PROXY appends the gateway path to a stored
        // prefix, and any other status leaves no gateway selected.
        switch (status) {
            case STG:
                asrUrl = url_stg;
                break;
            case STG_INNER:
                asrUrl = url_stg_inner;
                break;
            case PRD_INNER:
                asrUrl = url_prd_inner;
                break;
            case PRD:
                asrUrl = url_prd;
                break;
            case PROXY:
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
            default:
                break;
        }
        final String url = asrUrl;
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Authorization", PaicTokenHttp.getInstance()
            .getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("client", PaicTokenHttp.getInstance()
            .getClient());
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("cid", "admin");
        bodyParams.put("requestId", mCurrentSessionId);
        bodyParams.put("sessionId", mCurrentSessionId);
        bodyParams.put("appId", PaicTokenHttp.getInstance()
            .getAppId());
        bodyParams.put("sceneId", mEngineParams == null ? "" : mEngineParams.getSceneID());
        bodyParams.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);

        // Sample rate as a string, 16000 when no audio type is set; encoding defaults to pcm
        // without params.
        asrParamMap.put("format", mAudioType == null ? "16000" : "" + mAudioType.getSampleRate());
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());
        Map<String, Object> configMap = new HashMap<String, Object>(asrParamMap);
        bodyParams.put("asrParam", configMap);
        switch (message.what) {
            // Recording starts before SESSION_BEGIN is sent, so frames pile up in the cache while
            // the request is in flight. All per-session state is reset here, and onBeginOfSpeech
            // fires only for a message carrying the current session id.
            case what_session_begin:
                startRecorder();
                mStartTime = System.currentTimeMillis();
                PaicLog.e("NluSDKEngine", "begin");
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mAsrPkgSequence.set(0);
                mAsrResultString = "";
                mMiddleResult = "";
                if (mEngineCallback != null) {
                    if (message.obj != null && message.obj.toString()
                        .equals(mCurrentSessionId)) {
                        mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                    }
                }
                configMap.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", url);
                // Result "0" starts the speech-start countdown and the first SESSION_IN; any other
                // result cancels the session and reports the code as an error. A non-numeric
                // result code throws inside the try and is only logged.
                task.asr(url, headers, bodyParams, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        onNetError(mCurrentSessionId, code, msg, throwable);
                    }

                    @Override
                    public void onSuccess(String bodyStr) {
                        // The raw reply is logged only for the staging statuses.
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, bodyStr);
                                break;
                            default:
                                break;
                        }
                        try {
                            JSONObject bodyObj = new JSONObject(bodyStr);
                            String result = bodyObj.getString("resultCode");
                            if ("0".equals(result)) {
                                if (mCountDownTimerHandler != null) {
                                    // The first tick runs at once. With a start limit of 5 the
                                    // counter goes 4 now, then 3, 2 and 1 at one-second steps, and
                                    // 0 four seconds after the reply, which calls cancel(), unless
                                    // a vad_start flag clears the countdown first.
                                    mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId)
                                        .sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    message.sendToTarget();
                                }
                            } else {
                                String msg = "";
                                cancel();
                                try {
                                    msg = bodyObj.getString("resultMsg");
                                } catch (Exception e) {

                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(result), msg, null);
                            }
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }
                });
                break;
            case what_session_in:
                // After cancel() the chain ends here without another request; cancel() sends
                // SESSION_END on its own.
                if (mCancelFlag) {
                    return;
                }
                // After softCancel, an empty cache means all audio has been sent, so the session
                // is ended instead of sending another packet.
                if (mSoftCancelFlag && (mCacheList != null && mCacheList.size() == 0)) {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message1 = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        message1.sendToTarget();
                    }
                    return;
                }
                // If the cache is empty while recording, no branch below fills this, and a packet
                // with empty audio is still sent, keeping the chain going.
                byte[] data_send = new byte[0];
                if (mCacheList != null && mCacheList.size() != 0) {
                    // 录音中缓存帧不足时稍后再取
                    byte[] firstData = mCacheList.get(0);
                    // Integer division by the first frame's length; for 640-byte frames the limit
                    // is 6, so while recording, fewer than 6 cached frames makes the message retry
                    // after 5 ms. A frame longer than 3840 bytes gives a limit of 0 and never
                    // waits.
                    int limit = 3840 / firstData.length;
                    if (mCacheList.size() < limit && PARecorderManager.getInstance()
                        .isRecording()) {
                        if (mNoticeHandler != null) {
                            mNoticeHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Message message = Message.obtain(
                                                    mNoticeHandler,
                                                    what_session_in,
                                                    mCurrentSessionId);
                                            if (message != null) {
                                                message.sendToTarget();
                                            }
                                        }
                                    },
                                    5L);
                        }
                        return;
                    }
                }
                // Once recording has stopped, only one frame goes out per request, so the
                // remaining cache drains one frame per round trip.
                if (!PARecorderManager.getInstance()
                    .isRecording()) {
                    // 当不是录音状态时取第一帧
                    if (mCacheList != null) {
                        byte[] remainArray = getFirstData();
                        if (remainArray.length != 0) {
                            data_send = remainArray;
                        }
                    }

                } else if (mCacheList != null && mCacheList.size() != 0 && mCacheList.get(0).length <= 3840) {
                    //当前帧长度小于长度限制，取数据规则为，合并（发送数据长度/缓存数据的长度）帧
                    int i;
                    int size = mCacheList.size();
                    byte[] dataFirst = mCacheList.get(0);
                    // The frame count is size*1280/frameLength, capped at 12. With 640-byte frames
                    // and 8 cached, 8*1280/640 = 16, capped to 12, but only 8 exist; getFirstData
                    // returns empty arrays for the rest, so 5120 bytes go out. With 2560-byte
                    // frames and 4 cached, i = 2 and two frames are sent.
                    i = size * 1280 / dataFirst.length;
                    if (i > 12) {
                        i = 12;
                    }
                    for (int j = 0; j < i; j++) {
                        byte[] data_adb = getFirstData();
                        data_send = concat(data_send, data_adb);
                    }
                    PaicLog.e("send length", "" + data_send.length);
                } else if (mCacheList != null && mCacheList.size() != 0) {
                    // 当前帧，长度超过限制，直接取第一帧
                    data_send = mCacheList.remove(0);
                }
                /**
                 *  当前encoding 参数为可选项，选择speex 压缩,其默认格式是pcm不用压缩
                 */
                boolean speexFlag = mEngineParams != null && mEngineParams.getEncoding()
                    .trim()
                    .toLowerCase()
                    .equals("speex");
                // For pcm the raw bytes are sent as they are; for speex they are encoded chunk by
                // chunk below.
                byte[] encode_data = new byte[0];
                long speexBefore = System.currentTimeMillis();
                // Chunks are 320 bytes at 8000 Hz and 640 bytes otherwise; the codec is
                // initialised for every packet, at 16000 only when the audio type says 16000 and
                // at 8000 in every other case.
                if (speexFlag) {
                    int xLength = 0;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        xLength = 320;
                    } else {
                        xLength = 640;
                    }
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else {
                        if (mSpeex != null) {
                            mSpeex.init(8000);
                        }
                    }
                    // Trailing bytes shorter than one chunk are not encoded; 5120 bytes at 16000
                    // Hz give 8 chunks of 640. A chunk whose encoding throws is skipped and the
                    // others are still joined.
                    int forLength = data_send.length / xLength;
                    for (int i = 0; i < forLength; i++) {
                        try {
                            byte[] newData = new byte[xLength];
                            System.arraycopy(data_send, i * xLength, newData, 0, xLength);
                            short[] shorts = AudioUtils.toShortArray(newData);
                            int speexLength = 100;
                            byte[] speexData = new byte[speexLength];
                            // Each chunk is turned into shorts and encoded into a 100-byte buffer;
                            // only the returned number of bytes is kept and appended.
                            int encodShort = mSpeex.encode(shorts, 0, speexData, shorts.length);
                            PaicLog.i("changdu", "" + encodShort);
                            byte[] lastByte = new byte[encodShort];
                            System.arraycopy(speexData, 0, lastByte, 0, encodShort);
                            encode_data = concat(encode_data, lastByte);
                        } catch (Exception e) {

                        }
                    }
                    long speexAfter = System.currentTimeMillis();
                    PaicLog.e("sws", "压缩后的大小======" + encode_data.length + "耗时：" + (speexAfter - speexBefore));
                } else {
                    encode_data = data_send;
                }
                // The raw, unencoded audio is appended asynchronously to <sessionId>_.pcm in the
                // configured folder, creating the folder first when needed.
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String folderFile = mEngineParams.getRecorderFileFolderPath();
                    File fileFolder = new File(folderFile);
                    if (!fileFolder.exists()) {
                        fileFolder.getParentFile()
                            .mkdirs();
                        fileFolder.mkdirs();
                    }
                    String fileName = mCurrentSessionId + "_.pcm";
                    File file = new File(fileFolder, fileName);
                    writeFile(data_send, file.getAbsolutePath());
                }

                // The first SESSION_IN of a session carries sequence 1.
                int packageSequence = mAsrPkgSequence.incrementAndGet();
                bodyParams.put("eid", "");
                configMap.put("sessionEventCode", "SESSION_IN");
                configMap.put("voicePkgSeq", String.valueOf(packageSequence));
                // NO_WRAP keeps the Base64 audio free of line breaks inside the JSON body.
                configMap.put("audio", Base64.encodeToString(encode_data, Base64.NO_WRAP));

                task.asr(url, headers, bodyParams, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        onNetError(mCurrentSessionId, code, msg, throwable);
                    }

                    // Result "0" hands the reply to dealWithResult and queues the next SESSION_IN,
                    // so only one packet is in flight at a time. A non-zero result or unparseable
                    // JSON ends the chain; a network failure ends it through onNetError.
                    @Override
                    public void onSuccess(String bodyStr) {
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, bodyStr);
                                break;
                            default:
                                break;
                        }
                        try {
                            JSONObject bodyObj = new JSONObject(bodyStr);
                            String result = bodyObj.getString("resultCode");
                            if ("0".equals(result)) {
                                dealWithResult(bodyObj);
                            } else {
                                String msg = "";
                                try {
                                    msg = bodyObj.getString("resultMsg");
                                } catch (Exception e) {
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(result), msg, null);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                            if (message != null) {
                                message.sendToTarget();
                            }
                        }
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }
                });
                break;
            // Gives up audio focus and sends SESSION_END; configMap holds no audio key for this
            // event, and the sequence is reset for the next session.
            case what_session_end:
                controlBackgroundVoice(PaicTokenHttp.getInstance()
                    .getContext(), false);
                bodyParams.put("eid", "");
                configMap.put("sessionEventCode", "SESSION_END");
                mAsrPkgSequence.set(0);
                task.asr(url, headers, bodyParams, new HttpListener<String>() {
                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        PaicLog.e("结束失败", msg + "****" + (throwable == null ? "" : throwable.toString()));
                        PaicLog.e("sessionEndOnFailure", msg + (throwable == null ? "" : throwable.toString()));
                        onNetError(mCurrentSessionId, code, msg, throwable);
                    }

                    @Override
                    public void onSuccess(String bodyStr) {
                        PaicLog.i("结束", bodyStr);
                        // Pending notice messages, such as SESSION_IN retries, are dropped before
                        // the final results are processed.
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }

                        // Final results are queued as result messages before the end notice is
                        // queued below.
                        if (!TextUtils.isEmpty(bodyStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(bodyStr);
                                doWithSessionEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        //关闭接口，最后发end之后 SDK将wav文件 和pcm 文件en抛出给调用端
                        if (mEngineParams != null && mEngineCallback != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            String folderFile = mEngineParams.getRecorderFileFolderPath();
                            File fileFolder = new File(folderFile);
                            if (!fileFolder.exists()) {
                                fileFolder.getParentFile()
                                    .mkdirs();
                                fileFolder.mkdirs();
                            }
                            String fileName = mCurrentSessionId + "_.pcm";
                            File file = new File(fileFolder, fileName);
                            // The wav file is written next to the pcm file with ".wav" appended
                            // and only when an audio type exists, but both paths are passed to the
                            // callbacks either way.
                            if (mAudioType != null)
                                AudioUtils.convertPcmToWav(file.getAbsolutePath(),
                                    file.getAbsolutePath() + ".wav", mAudioType.getSampleRate(),
                                    1,
                                    mAudioType.getByteCount() * 2);
                            if (mEngineCallback != null) {
                                mEngineCallback.onFile(mCurrentSessionId, file.getAbsolutePath());
                                mEngineCallback.onWaveFileBack(mCurrentSessionId, file.getAbsolutePath() + ".wav");
                            }
                        }
                        // A session-not-found result, a missing resultCode or an unparseable body
                        // ends handling here, so no end notice and no understanding step follow.
                        try {
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            int resultCode = jsonObject.getInt("resultCode");
                            if (resultCode == SESSION_ID_NOT_EXIST) {
                                return;
                            }
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                // Result texts are appended on the main thread, so the end notice
                                // is queued only after those appends have run.
                                mNoticeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable is skipped when release() has already
                                        // nulled the main handler.
                                        if (mMainHandler != null) {
                                            mMainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                                        Message message1 = Message.obtain(mNoticeHandler, what_session_end_notice);
                                                        message1.sendToTarget();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }
                });
                break;
            case what_result_back:
                // obj holds the result JSON string and a Boolean telling whether the text is
                // final.
                final Object[] obj = (Object[]) message.obj;
                if (mEngineCallback != null) {
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEngineCallback != null) {
                                    boolean bolean = (boolean) obj[1];
                                    String text = obj[0].toString();
                                    String textReceive = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(text);
                                        textReceive = jsonObject.getString("text");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Final texts are appended and non-final texts replace the
                                    // previous one; finals "ab" then "cd" give "abcd". If the JSON
                                    // has no text field, an empty string is used, but the raw JSON
                                    // still goes to onResult.
                                    if (bolean) {
                                        mAsrResultString += textReceive;
                                    } else {
                                        mMiddleResult = textReceive;
                                    }
                                    mEngineCallback.onResult(mCurrentSessionId, obj[0].toString(), (boolean) obj[1]);
                                }
                            }
                        });

                    }
                }
                break;
            case what_session_end_notice:
                if (mEngineCallback != null) {
                    PaicLog.i("endNotice", mAsrResultString);
                    // With no final text this session, the latest partial text is sent for
                    // understanding instead.
                    if (TextUtils.isEmpty(mAsrResultString)) {
                        mAsrResultString = mMiddleResult;
                    }
                    // On success the understanding result is delivered first, then onEndOfSpeech;
                    // on failure the recorder is stopped and onError is reported with code -1.
                    PaUnderStander.getInstance()
                        .begin(mAsrResultString, new PaUnderStander.UnderStanderCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                PaicLog.i("nluFileResult", result);
                                if (mEngineCallback != null) {
                                    mEngineCallback.onReceiveNLUResult(mCurrentSessionId, result);
                                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                                }

                            }

                            @Override
                            public void onFail(String errorCode, String errorInfo) {
                                PaicLog.i("nluFileResultError", errorCode + "*****" + errorInfo);
                                stopRecorder();
                                if (mEngineCallback != null) {
                                    mEngineCallback.onError(mCurrentSessionId, -1, errorInfo);
                                }

                            }
                        });
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                }
                // Anything still queued on the notice handler after the end notice is dropped.
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the SESSION_END reply, logs timings and reposts each result entry as a result
     * message. A missing key at any point throws and is swallowed, dropping the remaining entries.
     */
    private void doWithSessionEnd(JSONObject bodyObj) {
        try {
            JSONObject data_receive = bodyObj.getJSONObject("data");
            long resultTime = data_receive.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", "" + resultTime);
            long elapsed = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", "" + (elapsed - resultTime));
            PaicLog.e("全部耗时：", "" + (elapsed));
            JSONArray asrResultList = null;
            try {
                asrResultList = data_receive.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            if (asrResultList == null) {
                return;
            }
            StringBuilder result = new StringBuilder();
            String vadEndTime;
            String vadStartTime;
            boolean pgs = false;
            // An empty result list still posts one empty text marked final, so the session ends
            // with a final result.
            if (asrResultList.length() == 0) {
                JSONObject asrResult = new JSONObject();
                asrResult.put("text", result.toString());
                asrResult.put("vadEndTime", 0);
                asrResult.put("vadStartTime", 0);
                asrResult.put("pgs", 1);
                Object[] objects = new Object[]{asrResult.toString(), true};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            // Here a final entry replaces the running text while non-final texts are appended to
            // it; entries non-final "a", non-final "b", final "abc" post "a", "ab" and "abc". A
            // text equal to "null" in any case is left out.
            for (int i = 0; i < asrResultList.length(); i++) {
                JSONObject jsonObject = asrResultList.getJSONObject(i);
                pgs = jsonObject.getBoolean("finalFlag");
                if (pgs) {
                    result.delete(0, result.length());
                    result.append(jsonObject.getString("text"));
                } else {
                    String text = jsonObject.getString("text");
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        result.append(text);
                    }
                }
                vadEndTime = jsonObject.getString("vadEndTime");
                vadStartTime = jsonObject.getString("vadStartTime");
                JSONObject asrResult = new JSONObject();
                asrResult.put("text", result.toString());
                asrResult.put("vadEndTime", vadEndTime);
                asrResult.put("vadStartTime", vadStartTime);
                asrResult.put("pgs", pgs ? 1 : 0);
                Object[] objects = new Object[]{asrResult.toString(), pgs};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // An entry without extendResult skips the extend callback and the loop goes on.
                JSONObject extendResult = jsonObject.optJSONObject("extendResult");
                // The extend result is forwarded together with the server's resultTime.
                if (extendResult != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends countdown messages to dealWithCountDown and reports them as handled.
     */
    public class CountDownCallback implements Handler.Callback {
        private CountDownCallback() {
        }

        @Override
        public boolean handleMessage(final Message message) {
            dealWithCountDown(message);
            return true;
        }
    }

    /**
     * Each tick decrements its counter and either cancels the session at zero or posts the next
     * tick 1000 ms later, on the notice thread's looper.
     */
    private void dealWithCountDown(Message message) {
        switch (message.what) {
            case what_vad_end: {
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() <= 0) {
                    PaicLog.e(TAG, "倒计时完毕开始发送结束请求。");
                    cancel();
                    PaicLog.e(TAG, "倒计时完毕");
                    // After an end countdown expires the counter is set to 5, not to the
                    // configured end time; the next begin() or vad_start restores the configured
                    // value.
                    limitTimeForVADEnd = new AtomicInteger(5);
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message message1 = mCountDownTimerHandler.obtainMessage();
                        message1.what = what_vad_end;
                        message1.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(message1, 1000);
                    }
                }
                break;
            }
            case what_vad_start: {
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                // The start counter is not reset here; it is reloaded on the next begin().
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    cancel();
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message message1 = mCountDownTimerHandler.obtainMessage();
                        message1.what = what_vad_start;
                        message1.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(message1, 1000);
                    }
                }
                break;
            }
        }
    }

    /**
     * Parses a SESSION_IN reply and reposts each result entry; a missing voicePkgSeq, resultTime
     * or entry field throws and is only logged, dropping the remaining entries.
     */
    private void dealWithResult(JSONObject bodyObj) {
        try {
            JSONObject data = bodyObj.getJSONObject("data");
            int voicePackageSequence = data.getInt("voicePkgSeq");
            final long resultTime = data.getLong("resultTime");
            JSONArray asrResultList = null;
            try {
                asrResultList = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            if (asrResultList == null) {
                return;
            }
            StringBuilder result = new StringBuilder();
            String vadEndTime;
            String vadStartTime;
            boolean pgs = false;
            // An empty list posts one empty non-final text.
            if (asrResultList.length() == 0) {
                JSONObject asrResult = new JSONObject();
                asrResult.put("text", result.toString());
                asrResult.put("vadEndTime", 0);
                asrResult.put("vadStartTime", 0);
                asrResult.put("pgs", 0);
                Object[] objects = new Object[]{asrResult.toString(), pgs};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < asrResultList.length(); i++) {
                JSONObject jsonObject = asrResultList.getJSONObject(i);
                pgs = jsonObject.getBoolean("finalFlag");
                // The text is cleared for every entry, so each posted text is that entry's own
                // text, unlike doWithSessionEnd, which accumulates.
                result.delete(0, result.length());
                if (pgs) {
                    result.append(jsonObject.getString("text"));
                } else {
                    String text = jsonObject.getString("text");
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        result.append(text);
                    }
                }
                vadEndTime = jsonObject.getString("vadEndTime");
                vadStartTime = jsonObject.getString("vadStartTime");
                JSONObject asrResult = new JSONObject();
                asrResult.put("text", result.toString());
                asrResult.put("vadEndTime", vadEndTime);
                asrResult.put("vadStartTime", vadStartTime);
                asrResult.put("pgs", pgs ? 1 : 0);
                Object[] objects = new Object[]{asrResult.toString(), pgs};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, objects);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // An entry without extendResult skips the extend handling and the loop goes on.
                JSONObject extendResult = jsonObject.optJSONObject("extendResult");
                if (extendResult != null) {
                    // The property field is itself a JSON string. A missing property, vad_start or
                    // vad_end counts as false.
                    String property = extendResult.optString("property", "{}");
                    // A property string that is not valid JSON throws, ending processing of this
                    // reply.
                    JSONObject propertyjson = new JSONObject(property);
                    boolean vadStartFlag = propertyjson.optBoolean("vad_start");
                    boolean vadEndFlag = propertyjson.optBoolean("vad_end");
                    // Speech detected: any pending countdown is removed and the end counter gets
                    // its full value back, so the session stays open until an end is reported.
                    if (vadStartFlag) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    // Speech end: the end countdown restarts at once from its current value, which
                    // only vad_start restores. With an end time of 3 the ticks give 2 now, 1 after
                    // 1 s and 0 after 2 s, then cancel(); a second vad_end before that would
                    // restart from the lower value.
                    if (vadEndFlag) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId)
                                .sendToTarget();
                        }
                    }
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }
        } catch (Exception e) {
            PaicLog.e("AsrSDK", e.toString());
        }
    }

    /**
     * Returns 20*log10 of the average magnitude per sample, computed over data_length bytes.
     */
    private int calculateVolume(byte[] data, int data_length) {
        // 未指定音频类型时按16bit处理
        boolean bAudioGT8BitHigh = mAudioType == null || mAudioType.getByteCount() == 2;
        // Sum of the folded magnitudes of all samples in the frame.
        long v = 0;
        for (int i = 0; i < data_length;) {
            int temp;
            if (bAudioGT8BitHigh) {
                // 高于8bit时读两位
                temp = (data[i] & 0xff) + ((data[i + 1] & 0xff) << 8);
                i = i + 2;
                if (temp >= 0x8000) {
                    temp = 0xffff - temp;
                }
            } else {
                // 8bit读一位
                temp = data[i] & 0xff;
                i = i + 1;
                // 8-bit samples above 0x80 are folded to 0x100 minus the value.
                if (temp > 0x80) {
                    temp = 0x100 - temp;
                }
            }
            v += temp;
        }
        // For 16-bit data 2*v/length is the mean magnitude: 320 samples of 1000 in a 640-byte
        // frame give v = 320000, 2*320000/640 = 1000, and 20*log10(1000) = 60.
        int value = (int) Math.round(20.0 * Math.log10(Math.round(2.0f * v / data_length)));
        return value;
    }

    /**
     * Stops recording and gives up audio focus, then reports the error and the end of speech.
     * SESSION_END is not sent here.
     */
    private void onNetError(String sessionId, int code, String msg, Throwable throwable) {
        stopRecorder();
        controlBackgroundVoice(PaicTokenHttp.getInstance()
            .getContext(), false);
        if (mEngineCallback != null) {
            mEngineCallback.onError(sessionId, code, msg);
            mEngineCallback.onEndOfSpeech(mCurrentSessionId, msg, throwable);
        }
    }

    /**
     * Takes or gives up transient focus on the music stream, without a focus listener; nothing
     * happens without a Context.
     */
    private void controlBackgroundVoice(Context context, boolean start) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (start) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * If either array is null the result is empty, so the other array's bytes are lost too.
     */
    private synchronized byte[] concat(byte[] first, byte[] second) {
        byte[] bytes;
        if (first == null || second == null) {
            bytes = new byte[0];
        } else {
            bytes = new byte[first.length + second.length];
            System.arraycopy(first, 0, bytes, 0, first.length);
            System.arraycopy(second, 0, bytes, first.length, second.length);
        }
        return bytes;
    }

    /**
     * Returns an empty array when the cache is empty, which lets the merge loop ask for more
     * frames than are cached.
     */
    private byte[] getFirstData() {
        if (mCacheList != null && mCacheList.size() != 0) {
            return mCacheList.remove(0);
        } else {
            return new byte[0];
        }
    }

    /**
     * The file is opened in append mode for each call, so successive packets extend the same
     * session file.
     */
    private synchronized void writeFile(final byte[] data, final String path) {
        Executor executor = mThreadPool;
        if (executor != null) {
            executor.execute(
                    () -> {
                        try (FileOutputStream out = new FileOutputStream(path, true)) {
                            out.write(data);
                        } catch (Exception e) {
                            PaicLog.e(TAG, "文件录音出错：" + e.toString());
                        }
                    });
        }
    }

    /**
     * Builds "NDK_", the current millisecond time without its first 5 digits, and the Android id
     * with non-alphanumeric characters removed, cut to 29 characters.
     */
    private String getSessionId() {
        String androidId = getAndroidId();
        String androidIdRegex = "";
        if (TextUtils.isEmpty(androidId)) {
        } else {
            androidIdRegex = androidId.replaceAll("[^0-9a-zA-Z]", "");
        }
        // A 13-digit millisecond time leaves 8 digits, giving 12 characters before the id, so at
        // most 17 characters of the id are kept; a 16-character id yields 28 characters and is not
        // cut.
        String sessionId = "NDK_" + ("" + System.currentTimeMillis()).substring(5) + androidIdRegex;
        int sessionLength = 29;
        if (sessionId.length() > sessionLength) {
            return sessionId.substring(0, sessionLength);
        }
        return sessionId;
    }

    /**
     * Falls back to the current millisecond time as text when no Context is available or the
     * Android id is empty.
     */
    private String getAndroidId() {
        Context context = PaicTokenHttp.getInstance()
            .getContext();
        if (context == null) {
            return System.currentTimeMillis() + "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = System.currentTimeMillis() + "";
        }
        return androidId;
    }

    /**
     * Only logs that this engine cannot read files; the path is not used.
     */
    private void sendFile(String path) {
        PaicLog.e(TAG, "sdk engine can not read file");
    }
}
