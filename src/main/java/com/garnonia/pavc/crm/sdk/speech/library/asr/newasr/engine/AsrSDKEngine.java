/*
 * Streams microphone audio to a speech-recognition HTTP gateway as one session of requests and
 * passes the results to an IEngineCallback. begin() sets up the session and, after any token
 * refresh, posts a session-begin message to a background HandlerThread. On that thread,
 * noticeMessage sends SESSION_BEGIN and then a chain of SESSION_IN packets taken from mCacheList,
 * which the recorder callback fills; each successful reply posts the next packet. SESSION_END is
 * sent next, followed by an end notice. Replies are parsed by dealWithResult and doWithSessionEnd
 * and delivered on the main thread. A second handler on the same looper counts down the front and
 * back endpoint timers in one-second ticks and calls cancel() when one reaches zero.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import recording.RecordLauncher;

/**
 * 属于sdk服务器的语音识别
 */
public class AsrSDKEngine extends AsrEngine {
    private static final String TAG = "AsrSDKEngine";

    private static final int GET_RECODE_AUDIO = 1;

    /**
     * Compared as a string with the "resultCode" field of every gateway reply.
     */
    private static final String SUCCESS = "0"; // 成功

    /**
     * Result code that the SESSION_IN and SESSION_END handlers treat on their own: SESSION_IN
     * reports it as an error, and the SESSION_END success path returns without posting the end
     * notice.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;

    /**
     * Message codes: session in, end, begin, result and end-notice go to mNoticeHandler, and the
     * two VAD codes go to mCountDownTimerHandler. The handlers share one looper, so
     * removeCallbacksAndMessages on one handler leaves the other's queue untouched.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    private final int what_result_back = 12;
    private final int what_session_end_notice = 13;

    /**
     * Single shared engine; cancel, softCancel and release set it to null so the next getInstance
     * builds a fresh engine, while this object finishes its own session.
     */
    private static AsrSDKEngine instance;
    private EngineParams mEngineParams;
    /**
     * A new id is made on each begin(), sent as both requestId and sessionId, and passed to every
     * callback; begin messages carry it so a stale one can be spotted.
     */
    private String mCurrentSessionId; // 用来实时判断引擎的变化情况。
    /**
     * Set by softCancel; SESSION_IN then keeps sending cached audio and ends the session once the
     * cache is empty.
     */
    private boolean mSoftCancelFlag = false;
    /**
     * Recorder frames are appended on the recorder side and removed from the front by SESSION_IN
     * on the notice thread; the copy-on-write list lets both threads use it without locking.
     */
    private volatile CopyOnWriteArrayList<byte[]> mCacheList = new CopyOnWriteArrayList<byte[]>();
    private AudioType mAudioType; // 录音的音频参数。
    /**
     * format, language and encoding are written again on every noticeMessage, and each request
     * gets its own copy so per-request keys never land in this map.
     */
    private Map<String, Object> asrParamMap = new HashMap<>(); // 请求的参数。
    private Handler mCountDownTimerHandler;
    private Handler mMainHandler;
    /**
     * Ticks left on the back-endpoint countdown, one tick per second; begin() sets it from the
     * params, and a server speech-start flag restores it.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    /**
     * Ticks left on the front-endpoint countdown, set in begin() and started once SESSION_BEGIN
     * succeeds.
     */
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Incremented before each SESSION_IN, so after the reset to 0 at session begin the first
     * packet carries 1; SESSION_END sets it back to 0.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0); // 发包的编号，从1开始。
    private HandlerThread mNoticeThread;
    private Handler mNoticeHandler;
    /**
     * Set by cancel(); while true, a pending SESSION_IN message returns without sending, and
     * SESSION_BEGIN clears it again.
     */
    private boolean mCancelFlag = false; // 是否已经取消了。
    /**
     * The configured back-endpoint tick count, kept so limitTimeForVADEnd can be restored when the
     * server reports that speech started.
     */
    private int vadEndTimeForEndOriginal = 0;
    /**
     * Runs the PCM file appends from writeFile; release() shuts it down and nulls it, after which
     * writeFile does nothing.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();

    /**
     * All three are requested together, but requestAudioPermissions only checks whether
     * RECORD_AUDIO is already granted.
     */
    private static String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private IEngineCallback mEngineCallback;

    /**
     * Static, so the Activity overload of getInstance replaces it on every call even when the
     * engine already exists; it is only used to request permissions.
     */
    private static Activity mActivity;

    /**
     * Set when SESSION_BEGIN is handled; doWithSessionEnd logs elapsed times against it.
     */
    private long mStartTime = 0L;

    /**
     * 语音识别引擎-提供给外部单例的接口。
     *
     * @param engineCallback 回调。
     * @return 单例引擎。
     */
    public static synchronized AsrSDKEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
        // The two native libraries are loaded only when the engine is first built; a load failure
        // is only logged, and the engine is still created.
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
            instance = new AsrSDKEngine(audioType, engineCallback);
            // The Speex encoder is static and shared by every engine built after it, until
            // release() frees it.
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * 语音识别引擎-提供给外部单例的接口。
     *
     * @param engineCallback 回调。
     * @return 单例引擎。
     */
    public static synchronized AsrSDKEngine getInstance(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        // Same as the other overload, except that the Activity is stored on every call, including
        // when an existing engine is returned.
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
            instance = new AsrSDKEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        mActivity = activity;
        return instance;
    }

    /**
     * @param engineCallback 回调。
     */
    private AsrSDKEngine(AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
    }

    /**
     * @param activity       上下文引用。
     * @param engineCallback 回调。
     */
    private AsrSDKEngine(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        // Stores the Activity in the static field as well, so it outlives this engine object.
        mEngineCallback = engineCallback;
        mAudioType = audioType;
        mActivity = activity;
    }

    /**
     * 请求录音权限。
     *
     * @param activity 上下文引用。
     */
    private void requestAudioPermissions(Activity activity) {
        // No request is made when no Activity was given; the request code 1 is passed to the
        // platform request.
        if (mActivity == null) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, PERMISSION_AUDIO, 1);
        }
    }

    @Override
    public synchronized void begin(EngineParams params) {
        // Permission is only requested here; begin() goes on whatever the answer, and
        // startRecorder just logs a missing grant.
        requestAudioPermissions(mActivity);
        // A new session id for each begin(); the result and begin messages compare against this
        // field.
        mCurrentSessionId = getSessionId();
        mEngineParams = params;
        if (mEngineParams != null) {
            // OPEN_NS is passed to the recorder here, and startRecorder later passes
            // isNoiseSuppression() to the same call.
            PARecorderManager.getInstance().openAEC(mEngineParams.OPEN_NS);
        }
        // 这里关闭音量。
        if (mEngineParams != null) {
            boolean mute = mEngineParams.ismMuteBackgroundMusic();
            // true requests transient audio focus so other playback pauses; false abandons focus.
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), mute);
        }
        // 创建及启动开始处理
        if (mNoticeThread == null || !mNoticeThread.isAlive()) {
            mNoticeThread = new HandlerThread("asrHandlerThread");
            // 在这里启动新线程
            mNoticeThread.start();
        }
        // HandlerThread通信接口。
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // With null params every countdown defaults to 5 ticks.
        vadEndTimeForEndOriginal = params == null ? 5 : params.getVadEndTime();
        limitTimeForVADEnd.set(params == null ? 5 : params.getVadEndTime());
        limitTimeForVADStart.set(params == null ? 5 : params.getVadStartTime());
        // When the token has expired, SESSION_BEGIN is only posted after a successful refresh; if
        // the refresh fails, onError gets session id "-1" and no request is sent.
        boolean expire = PaicTokenHttp.getInstance().isTokenExpire();
        if (expire) {
            PaicTokenHttp.getInstance().getToken(new PaicTokenHttp.OnTokenStatusListener() {

                @Override
                public void onFail(int resultCode, String resultMsg) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onError("-1", resultCode, resultMsg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }
                }

            });
        } else {
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message message = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                if (message != null) {
                    message.sendToTarget();
                }
            }
        }
    }
    /**
     * 计算音频帧的音量。
     *
     * @param audioData
     * @param size
     * @return
     */
    private int calculateVolume(byte[] audioData, int size) {
        // The 16-bit path is taken when the audio type reports 2 bytes per sample or no audio type
        // is set; any other byte count uses the 8-bit path.
        boolean is16 = false;
        int bc = 0;
        if (mAudioType != null) {
            bc = mAudioType.getByteCount();
            if (bc == 2) {
                is16 = true;
            }
        } else {
            is16 = true;
        }
        long v = 0;
        int step = 1;
        if (is16) step = 2;
        for (int i = 0; i < size; i += step) {
            // 这里需要区分8bit 16bit 和其他。
            if (is16) {
                // Builds a little-endian unsigned 16-bit value and folds the upper half down as an
                // approximate magnitude: 0xFFFF (−1) gives 0 and 0x8000 gives 32767.
                int iValue = (int) (audioData[i] & 0xff) + (((int) (audioData[i + 1] & 0xff)) << 8);
                if (iValue >= 32768) {
                    iValue = 65535 - iValue;
                }
                v += iValue;
            } else {
                int a = audioData[i] & 0xff;
                int b = 0;
                // 8-bit values above 128 are mirrored, so 255 gives 1 and 129 gives 127, while 0
                // to 128 are kept as they are.
                if (a > 128) {
                    b = 256 - a;
                } else {
                    b = a;
                }
                v += b;
            }
        }

        // For 16-bit data, v * 2 / size is the mean magnitude per sample, and 20 * log10 turns it
        // into decibels. For example, 320 samples (640 bytes) of magnitude 1000 give v = 320000,
        // then 320000 * 2 / 640 = 1000, and 20 * log10(1000) = 60. For 8-bit data the same formula
        // doubles the mean. A silent frame, or size 0, rounds the mean to 0, which is raised to 1
        // so the level is 0.
        double value = Math.round(Math.log10(Math.max(1, Math.round((v * 2.0f) / size))) * 20);

        return (int) value;
    }

    /**
     * Buffers passed here are ignored; this engine takes its audio from the recorder started in
     * startRecorder.
     */
    @Override
    public void writeStream(byte[] buffer) {
    }

    @Override
    public void cancel() {
        // Pending countdown ticks are removed first, so a tick already queued cannot call cancel()
        // again.
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        stopRecorder();
        // Clearing the singleton lets a new engine be built while this one still sends its
        // SESSION_END.
        instance = null;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        // Stops the SESSION_IN loop at its next message, so no more audio goes out.
        mCancelFlag = true;

        // SESSION_END is posted after 100 ms, and when it runs it clears the notice queue,
        // dropping any SESSION_IN or retry still waiting.
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            mNoticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }, 100);
        } else if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");
        }

        // Leftover frames are dropped here rather than sent, unlike softCancel, which keeps them.
        if (mCacheList != null) {
            mCacheList.clear();
        }
    }

    @Override
    public boolean isListening() {
        // Reflects only the recorder's state, not whether requests are still in flight.
        return PARecorderManager.getInstance().isRecording();
    }

    @Override
    public void release() {
        // Clears shared state and stops the thread, recorder and pool; the callbacks that run
        // afterwards find null fields and skip their work.
        instance = null;
        mActivity = null;
        // 释放speex
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex = null;
        }
        mEngineCallback = null;
        if (mNoticeThread != null) {
            // quitSafely lets messages that are already due run before the looper exits.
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
            // shutdown still runs file writes already submitted but refuses new ones.
            mThreadPool.shutdown();
        }
        mThreadPool = null;
        PARecorderManager.getInstance().release();
    }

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
     * 开启录音模块。
     */
    private void startRecorder() {
        // Any previous recorder is stopped and released first, so each session starts a fresh
        // recording.
        stopRecorder();
        boolean permission = voicePermission();
        // A missing permission is only logged; the recorder is still started.
        if (!permission) {
            PaicLog.e("recorder", "No Audio Recorder Permission Error!!!!!!");
        }
        if (PARecorderManager.getInstance().isRecording()) return;
        if (mEngineParams != null) {
            PARecorderManager.getInstance().openAEC(mEngineParams.isNoiseSuppression());
        }
        // The listener turns recorder events into RECORDER_STATUS callbacks and feeds audio frames
        // into the cache.
        PARecorderManager.getInstance().startListening(mAudioType, new RecordStatusListener() {
            @Override
            public void onRecordStop(Throwable error) {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.STOP);
                }
                if (error != null) {
                    PaicLog.e(TAG, "call record stop" + error.toString());
                } else {
                    PaicLog.e(TAG, "call record stopwith no error");
                }
            }

            @Override
            public void onRecordEnd() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.END);
                }
            }

            @Override
            public void onRecordRelease() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.RELEASE);
                }
            }

            @Override
            public void onRecordStart() {
                if (mEngineCallback != null) {
                    mEngineCallback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.BEGIN);
                }
            }

            @Override
            public void onRecordData(byte[] data, int size) {
                if (mCacheList != null) {
                    // The whole array is queued no matter what size says; addIfAbsent compares
                    // arrays by reference, so only the same array object is kept from being queued
                    // twice.
                    mCacheList.addIfAbsent(data);
                }
                // Volume is computed and reported only when decibel output is turned on in the
                // params.
                if (mEngineCallback != null && mEngineParams != null && mEngineParams.isOpenDecibel()) {
                    int volume = calculateVolume(data, size);
                    mEngineCallback.onVolumeChanged(mCurrentSessionId, volume);
                }
            }

            @Override
            public void onSoundOnFile(final File file) {
                // The recorded file is handed to RecordLauncher together with this listener.
                RecordLauncher.startRecord(this, file);
            }
        });
    }

    /**
     * 控制背景音播放。
     *
     * @param context   上下文。
     * @param isPlaying true获取音频焦点使背景音暂停，false释放音频焦点。
     */
    private void controlBackgroundVoice(Context context, boolean isPlaying) {
        // Called with false at session end and on a network error, which gives back focus taken at
        // begin().
        if (context == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (isPlaying) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 停止录音模块。
     */
    private void stopRecorder() {
        // Used by startRecorder, cancel, softCancel, release and onNetError.
        PARecorderManager.getInstance().stopListening();
        PARecorderManager.getInstance().release();
    }

    // 检测录音权限
    private boolean voicePermission() {
        // A missing context counts as not granted.
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) return false;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
    }

    // 倒计时的处理类。有两个倒计时同步进行。
    public class CountDownCallback implements Handler.Callback {

        private CountDownCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    // 通知的处理类。
    public class NoticeCallback implements Handler.Callback {

        private NoticeCallback() {
        }

        @Override
        public synchronized boolean handleMessage(Message msg) {
            noticeMessage(msg);
            return true;
        }
    }


    /**
     * 处理倒计时的操作。
     *
     * @param msg
     */
    private void dealWithCountDown(Message msg) {
        // 这里直接操作倒计时器。
        int what = msg.what;
        // Each tick lowers a counter and then either cancels the session at zero or schedules
        // itself again one second later. For example, with vadStartTime 3 the first tick runs as
        // soon as SESSION_BEGIN succeeds (3→2), the next at 1 s (2→1), and at 2 s (1→0) cancel()
        // runs.
        switch (what) {
            case what_vad_start:
                // 前端点
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                // 判断次数到了没有
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    // 然后把自己关闭。
                    cancel();

                } else {
                    if (mCountDownTimerHandler != null) {
                        Message obtain = mCountDownTimerHandler.obtainMessage();
                        obtain.what = what_vad_start;
                        obtain.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(obtain, 1000);
                    }
                }
                break;
            case what_vad_end:
                // 后端点
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() <= 0) {
                    PaicLog.e(TAG, "倒计时完毕开始发送结束请求。");
                    cancel();
                    PaicLog.e(TAG, "倒计时完毕");
                    // A fresh counter replaces the old one; begin() sets the configured value on
                    // it for the next session.
                    limitTimeForVADEnd = new AtomicInteger(5);
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message obtain = mCountDownTimerHandler.obtainMessage();
                        obtain.what = what_vad_end;
                        obtain.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(obtain, 1000);
                    }
                }
                break;
        }

    }

    /**
     * 处理识别结果的解析方法。
     *
     * @param asrObject
     */
    private void dealWithResult(JSONObject asrObject) {

        // Any parse error is logged and the rest of the items in this reply are skipped. A missing
        // voicePkgSeq or resultTime drops the whole reply.
        try {
            // 所有的结果。
            JSONObject data = asrObject.getJSONObject("data");
            int voicePkgSeq = data.getInt("voicePkgSeq");
            long resultTime = data.getLong("resultTime");

            // 获取数据结果的数组
            JSONArray asrResult = null;
            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            // A reply without an asrResult array produces no callback.
            if (asrResult == null) {
                return;
            }
            StringBuilder total = new StringBuilder();
            // An empty array still produces one non-final empty result with pgs 0, so the caller
            // hears back for that packet.
            if (asrResult.length() == 0) {
                JSONObject result = new JSONObject();
                result.put("text", total.toString());
                result.put("vadEndTime", 0);
                result.put("vadStartTime", 0);
                result.put("pgs", 0);
                Object[] resultArray = new Object[]{result.toString(), false};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            JSONObject result;
            for (int i = 0; i < asrResult.length(); i++) {
                result = asrResult.getJSONObject(i);
                boolean finalFlag = result.getBoolean("finalFlag");
                // The text is reset for every item, so each callback carries only that item's
                // text; doWithSessionEnd builds its text differently.
                total.delete(0, total.length());
                if (finalFlag) {
                    String text = result.getString("text");
                    total.append(text);
                } else {
                    String curResult = result.getString("text");
                    // A text that equals "null" in any letter case is left out of non-final
                    // results.
                    if (!"null".equalsIgnoreCase(curResult) && curResult != null) {
                        total.append(curResult);
                    }
                }
                String vadEndTime = result.getString("vadEndTime");
                String vadStartTime = result.getString("vadStartTime");
                JSONObject resultObj = new JSONObject();
                resultObj.put("text", total.toString());
                resultObj.put("vadEndTime", vadEndTime);
                resultObj.put("vadStartTime", vadStartTime);
                resultObj.put("pgs", finalFlag ? 1 : 0);
                // 给引擎回调消息。
                Object[] resultArray = new Object[]{resultObj.toString(), finalFlag};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }

                // optJSONObject gives null when "extendResult" is absent, and only this item's
                // extended handling is skipped.
                JSONObject extendResult = result.optJSONObject("extendResult");
                // 这里处理一下返回结果的回调方法。
                if (extendResult != null) {
                    // 这里解析一下前后端点。
                    String property = extendResult.optString("property", "{}");
                    // property arrives as a JSON string and is parsed a second time. A missing
                    // property, vad_start or vad_end counts as false.
                    JSONObject prop = new JSONObject(property);
                    boolean vadStartFlag = prop.optBoolean("vad_start");
                    boolean vadEndFlag = prop.optBoolean("vad_end");
                    // Speech start stops the front countdown, clears every pending tick, including
                    // a running back countdown, and restores the back tick count.
                    if (vadStartFlag) {
                        // 结束前端点倒计时。
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                        // 清除所有倒计时消息。
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        // 重置后端点倒计时次数。
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    // Speech end starts the back countdown at once. If both flags come in one
                    // item, this runs last, so the countdown is left running.
                    if (vadEndFlag) {
                        // 取消前端点倒计时。
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                        }
                        PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                        // 开始计时。
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            Message message = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                            message.sendToTarget();
                        }
                    }

                    // The raw extended result is forwarded with the server's resultTime.
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(),"" + resultTime);
                    }
                }

            }
        } catch (Exception e) {
            PaicLog.e("AsrSDK", e.toString());
        }
    }


    /**
     * 尝试获取唯一设备识别码。
     *
     * @return
     */
    private String getAndroidId() {
        // Falls back to the current time in milliseconds when no context or no id is available.
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) return "" + System.currentTimeMillis();
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(ANDROID_ID)) {
            return "" + System.currentTimeMillis();
        }
        return ANDROID_ID;
    }

    /**
     * 每次ID的随机数不一样。
     *
     * @return
     */
    private String getSessionId() {

        // 在SDK上体现SDK字样，后面增加设备唯一ID。
        String ANDROID_ID = getAndroidId();
        // Characters other than letters and digits are stripped from the device id.
        String replaceAll = "";
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            replaceAll = ANDROID_ID.replaceAll("[^0-9a-zA-Z]", "");
        }
        String longNumber = System.currentTimeMillis() + "";
        // Drops the first five digits of the millisecond clock. Example: "1234567890123" gives
        // "67890123"; with device id "ab-12" the session id is "SDK_67890123ab12".
        longNumber = longNumber.substring(5);
        String sessionID = "SDK" + "_" + longNumber + replaceAll;
        // Capped at 29 characters, which leaves 17 characters for the device id after the
        // 12-character prefix and clock part.
        if (sessionID.length() > 29) {
            sessionID = sessionID.substring(0, 29);
        }
        return sessionID;
    }

    /**
     * 处理个通知的消息。
     *
     * @param msg
     */
    private void noticeMessage(Message msg) {
        Status status = PaicTokenHttp.getInstance().getStatus();
        HttpTask task = PaicTokenHttp.getInstance().getTask();
        String asrUrl = "";
        // The gateway address comes from the token helper's environment status; PROXY adds the
        // path to a stored proxy base, and any other status leaves the address empty.
        switch (status) {
            case PRD:
                asrUrl = "https://asr.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                asrUrl = "http://asr-inner.example:80/voice/v1/asr";
                break;
            case STG:
                asrUrl = "https://asr-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                asrUrl = "http://asr-stg-inner.example:80/voice/v1/asr";
                break;
            case PROXY:
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
        }
        // head部分
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("wiseapmNetwork", "");
        headers.put("client", PaicTokenHttp.getInstance().getClient());

        // body部分
        Map<String, Object> params = new HashMap<>();
        params.put("cid", "admin");
        params.put("requestId", mCurrentSessionId);
        params.put("sessionId", mCurrentSessionId);
        params.put("appId", PaicTokenHttp.getInstance().getAppId());
        params.put("sceneId", mEngineParams == null ? "" : mEngineParams.getSceneID());
        params.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);

        // 音频数据部分
        asrParamMap.put("format", mAudioType == null ? "16000" : "" + mAudioType.getSampleRate());
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());

        // params keeps a reference to this copy, so the event code, sequence and audio added to
        // the copy further down still go out with the request.
        Map<String, Object> paramsCopy = new HashMap<>(asrParamMap);
        params.put("asrParam", paramsCopy);

        switch (msg.what) {
            case what_session_begin:
                // 开始录音。
                startRecorder();
                mStartTime = System.currentTimeMillis();
                PaicLog.e(TAG, "begin");
                // 设置开始标志
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mAsrPkgSequence.set(0);

                // onBeginOfSpeech fires only when the message's session id matches the current
                // one, so a begin queued by an earlier begin() is not announced.
                if (mEngineCallback != null && msg.obj != null && msg.obj.toString().equals(mCurrentSessionId)) {
                    mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                }
                // 网络连接。
                paramsCopy.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", asrUrl);
                // SESSION_BEGIN carries no audio; on success it starts the front countdown and the
                // first SESSION_IN.
                task.asr(asrUrl, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Raw replies are logged only in the two STG environments.
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, result);
                                break;
                        }

                        try {
                            JSONObject jsonObjectAll = new JSONObject(result);
                            String resultCode = jsonObjectAll.getString("resultCode");
                            // 成功的话就接着处理
                            if (SUCCESS.equals(resultCode)) { // 这里处理成功的情况。
                                // 开始前端点倒计时。
                                if (mCountDownTimerHandler != null) {
                                    Message message = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    message.sendToTarget();
                                }
                                // 发送会话
                                if (mNoticeHandler != null) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (message != null) {
                                        message.sendToTarget();
                                    }
                                }
                            } else {
                                // On a non-zero code the session is cancelled before the error is
                                // reported; a non-numeric code makes parseInt throw, which is only
                                // logged.
                                cancel();
                                String resultMsg = "";
                                try {
                                    resultMsg = jsonObjectAll.getString("resultMsg");
                                } catch (Exception e) {
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), resultMsg, null);
                            }
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                        onNetError(mCurrentSessionId, errorCode, errorMsg, throwable);
                    }
                });
                break;
            case what_result_back:
                // Delivered on the main thread; mEngineCallback is checked again there because
                // release() may have cleared it in between.
                Object[] resultArray = (Object[]) msg.obj;
                if (mEngineCallback != null && mMainHandler != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mEngineCallback != null) {
                                mEngineCallback.onResult(mCurrentSessionId, resultArray[0].toString(), (boolean) resultArray[1]);
                            }
                        }
                    });
                }
                break;
            case what_session_in:
                if (mCancelFlag) {
                    return;
                }

                // During a soft cancel the session ends once the cache is drained.
                if (mSoftCancelFlag && mCacheList != null && mCacheList.size() == 0) {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message message = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }
                    return;
                }

                byte[] data = new byte[0];
                int size = 0;
                // size becomes how many frames to wait for: 3840 divided by the first frame's
                // length, so 640-byte frames need 6. Frames longer than 3840 bytes give 0, so
                // there is no wait.
                if (mCacheList != null && mCacheList.size() != 0) {
                    size = mCacheList.get(0).length;
                    size = 3840 / size;
                }
                // 尝试取数据。
                if (mCacheList != null && mCacheList.size() < size && PARecorderManager.getInstance().isRecording()) {
                    // 如果数据不够就暂停当前消息，5ms后继续尝试。
                    if (mNoticeHandler != null) {
                        mNoticeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                if (message != null) {
                                    message.sendToTarget();
                                }
                            }
                        }, 5);
                    }
                    break;
                }

                // With the recorder stopped, one frame goes out per request until the cache is
                // empty.
                if (!PARecorderManager.getInstance().isRecording()) {
                    if (mCacheList != null) {
                        data = getFirstData();
                    }
                } else {
                    if (mCacheList != null && mCacheList.size() != 0 && (mCacheList.get(0).length <= 3840)) {
                        int num = 0;
                        // Takes up to size×1280/frameLength frames, capped at 12. For 8 frames of
                        // 640 bytes, 8×1280/640 = 16, capped to 12; only 8 exist, so the extra
                        // getFirstData calls return empty arrays and all 5120 bytes are sent.
                        num = mCacheList.size() * 1280 / mCacheList.get(0).length;
                        if (num > 12) {
                            num = 12;
                        }
                        for (int i = 0; i < num; i++) {
                            data = concat(data, getFirstData());
                        }
                        PaicLog.e("send length", "" + data.length);
                    } else if (mCacheList != null && mCacheList.size() != 0) {
                        // A frame longer than 3840 bytes is sent alone.
                        data = mCacheList.remove(0);
                    }
                }
                byte[] finalData = new byte[0];

                long start = System.currentTimeMillis();
                // 编码为speex时压缩数据。
                if (mEngineParams != null && mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    // Encoded in chunks of 640 bytes, or 320 at 8000 Hz; the encoder is
                    // initialised again for each packet at the matching rate.
                    int responseSize = 640;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        responseSize = 320;
                    }
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }

                    // Only whole chunks are encoded. For example, 3840 bytes give 6 chunks, while
                    // 1000 bytes give 1 chunk and the last 360 bytes are not sent.
                    int count = data.length / responseSize;
                    byte[] encodeData = finalData;
                    for (int i = 0; i < count; i++) {

                        byte[] subData = null;
                        try {
                            subData = new byte[responseSize];
                            // 内存复制。
                            System.arraycopy(data, i * responseSize, subData, 0, responseSize);
                        } catch (Exception e) {
                            continue;
                        }

                        short[] pasreFloat = null;
                        byte[] shortData = null;
                        try {
                            pasreFloat = AudioUtils.toShortArray(subData);
                            // Each chunk is encoded into a 100-byte buffer; encode returns how
                            // many bytes were used, and only those are appended. A chunk that
                            // throws is skipped.
                            shortData = new byte[100];
                            int test = mSpeex.encode(pasreFloat, 0, shortData, pasreFloat.length);
                            PaicLog.e("changdu", "" + test);
                            byte[] real = new byte[test];
                            System.arraycopy(shortData, 0, real, 0, test);
                            encodeData = concat(encodeData, real);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    PaicLog.e("sws", "压缩后的大小======" + encodeData.length + "耗时：" + (System.currentTimeMillis() - start));
                    finalData = encodeData;
                } else {
                    finalData = data;
                }
                // 写内存的pcm文件。
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    String filePath = mEngineParams.getRecorderFileFolderPath();//参数所在的录音文件.pcm文件路径。
                    File audio = new File(filePath);//传入的目录可能不存在,此处需要检查一下目录.
                    // 如果目录不存在就创建一下
                    if (!audio.exists()) {
                        audio.getParentFile().mkdirs();
                        audio.mkdirs();
                    }
                    // 创建完毕再写入。
                    String auditName = "";
                    if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        auditName = mCurrentSessionId + "_.pcm";
                    }
                    if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        auditName = mEngineParams.getCustomFileName() + ".pcm";
                    }

                    audio = new File(audio, auditName);

                    writeFile(data, audio.getAbsolutePath());
                }

                // The sequence number is taken just before the packet goes out, so numbers match
                // the order of sending.
                int who = mAsrPkgSequence.incrementAndGet();
                params.put("eid", "");
                paramsCopy.put("sessionEventCode", "SESSION_IN");
                paramsCopy.put("voicePkgSeq", String.valueOf(who));
                // The packet audio is Base64 without line breaks.
                paramsCopy.put("audio", Base64.encodeToString(finalData, Base64.NO_WRAP));
                // Each successful reply posts the next SESSION_IN, so only one audio request is in
                // flight at a time; an error or failure posts nothing, and the loop stops.
                task.asr(asrUrl, headers, params, new HttpListener<String>() {

                    @Override
                    public void onSuccess(String result) {
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, result);
                                break;
                        }
                        try {
                            JSONObject jsonObjectAll = new JSONObject(result);
                            String resultCode = jsonObjectAll.getString("resultCode");
                            if (SUCCESS.equals(resultCode)) {
                                // 成功了回离返回结果，并且接着发送ask请求。
                                dealWithResult(jsonObjectAll);
                                // 连续发送。
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    if (message != null) {
                                        message.sendToTarget();
                                    }
                                }

                            } else if (jsonObjectAll.getInt("resultCode") == SESSION_ID_NOT_EXIST) {
                                PaicLog.e("run into", "SESSION_ID_NOT_EXIST");
                                onNetError(mCurrentSessionId, SESSION_ID_NOT_EXIST, jsonObjectAll.optString("resultMsg"), null);
                            } else {
                                String resultMsg = null;
                                try {
                                    resultMsg = jsonObjectAll.getString("resultMsg");
                                } catch (Exception e) {
                                    resultMsg = "";
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), resultMsg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                        onNetError(mCurrentSessionId, errorCode, errorMsg, throwable);
                    }
                });

                break;
            case what_session_end:
                // Focus is given back and the sequence reset before the request; clearing the
                // notice queue drops any pending SESSION_IN or retry.
                controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                params.put("eid", "");
                paramsCopy.put("sessionEventCode", "SESSION_END");
                mAsrPkgSequence.set(0);
                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                // 在这里结束会话。
                task.asr(asrUrl, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }
                        PaicLog.e("结束", result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                doWithSessionEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // When a record folder is set, the PCM file is converted to a WAV file
                        // next to it, passing the sample rate, 1 channel and twice the byte count
                        // (4 for 16-bit audio), and both paths are reported.
                        if (mEngineParams != null && mEngineCallback != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            String filePath = mEngineParams.getRecorderFileFolderPath();//参数所在的录音文件.pcm文件路径。
                            File audio = new File(filePath);//传入的目录可能不存在,此处需要检查一下目录.
                            // 如果目录不存在就创建一下
                            if (!audio.exists()) {
                                audio.getParentFile().mkdirs();
                                audio.mkdirs();
                            }
                            String auditName = "";
                            if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                auditName = mCurrentSessionId + "_.pcm";
                            }
                            if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                auditName = mEngineParams.getCustomFileName() + ".pcm";
                            }
                            audio = new File(audio, auditName);
                            String wavFilePath = audio.getAbsolutePath().substring(0, audio.getAbsolutePath().length() - 4) + ".wav";
                            if (mAudioType != null) {
                                AudioUtils.convertPcmToWav(audio.getAbsolutePath(), wavFilePath, mAudioType.getSampleRate(), 1, 2 * mAudioType.getByteCount());
                            }
                            if (mEngineCallback != null) {
                                mEngineCallback.onFile(mCurrentSessionId, audio.getAbsolutePath());
                                mEngineCallback.onWaveFileBack(mCurrentSessionId, wavFilePath);
                            }

                        }
                        // 如果是会话过期。就不发送endspeek.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("resultCode") == SESSION_ID_NOT_EXIST) {
                                return;
                            }
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                Message message = Message.obtain(mNoticeHandler, what_session_end_notice);
                                if (message != null) {
                                    message.sendToTarget();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                        PaicLog.e("结束失败", errorMsg + "****" + (throwable != null ? throwable.toString() : ""));
                        PaicLog.e("sessionEndOnFailure", errorMsg + (throwable != null ? throwable.toString() : ""));
                        // A failed SESSION_END is reported through the same error path as other
                        // requests.
                        onNetError(mCurrentSessionId, errorCode, errorMsg, throwable);

                    }
                });
                break;

            case what_session_end_notice:
                // 清除待处理的通知消息。
                if (mNoticeHandler != null) {
                    // Clears anything still queued, so the end notice is the last message of the
                    // session.
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                    PaicLog.w(TAG, "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                }
                break;

        }
    }

    /**
     * 给调用者回调出去的网络错误。
     *
     * @param sid
     * @param stts
     * @param errorMsg
     * @param throwable
     */
    private void onNetError(String sid, int stts, String errorMsg, Throwable throwable) {
        // Stops recording and gives back audio focus, then sends onError with the given id and
        // onEndOfSpeech with the current session id.
        stopRecorder();
        controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        if (mEngineCallback != null) {
            PaicLog.e("on error callback", errorMsg + stts);
            mEngineCallback.onError(sid, stts, errorMsg);
            mEngineCallback.onEndOfSpeech(mCurrentSessionId, errorMsg, throwable);
        }
    }

    /**
     * 处理SESSION_END后返回的数据。
     *
     * @param jsonObjectAll
     */
    private void doWithSessionEnd(JSONObject jsonObjectAll) {
        try {
            // 所有的结果。
            JSONObject data = jsonObjectAll.getJSONObject("data");
            long resultTime = data.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", "" + resultTime);
            long now = System.currentTimeMillis();
            // Logs the total time since session begin, minus the server's reported resultTime.
            PaicLog.e("请求耗时：", "" + (now - mStartTime - resultTime));
            PaicLog.e("全部耗时：", "" + (now - mStartTime));
            // 获取数据结果的数组
            JSONArray asrResult = null;
            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e) {
            }
            if (asrResult == null) {
                return;
            }
            StringBuilder total = new StringBuilder();
            // An empty array here produces a final empty result with pgs 1, where dealWithResult
            // sends a non-final one.
            if (asrResult.length() == 0) {
                JSONObject result = new JSONObject();
                result.put("text", total.toString());
                result.put("vadEndTime", 0);
                result.put("vadStartTime", 0);
                result.put("pgs", 1);
                Object[] resultArray2 = new Object[]{result.toString(), true};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, resultArray2);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }


            JSONObject result;
            for (int i = 0; i < asrResult.length(); i++) {
                result = asrResult.getJSONObject(i);
                boolean finalFlag = result.getBoolean("finalFlag");
                // Non-final texts pile up until a final item replaces them. For items "ab"
                // (non-final), "cd" (non-final) and "xyz" (final), the callbacks get "ab", "abcd"
                // and "xyz".
                if (finalFlag) {
                    total.delete(0, total.length());
                    String text = result.getString("text");
                    total.append(text);
                } else {
                    String curResult = result.getString("text");
                    if (!"null".equalsIgnoreCase(curResult) && curResult != null) {
                        total.append(curResult);
                    }
                }
                String vadEndTime = result.getString("vadEndTime");
                String vadStartTime = result.getString("vadStartTime");
                JSONObject resultObj = new JSONObject();
                resultObj.put("text", total.toString());
                resultObj.put("vadEndTime", vadEndTime);
                resultObj.put("vadStartTime", vadStartTime);
                resultObj.put("pgs", finalFlag ? 1 : 0);
                Object[] resultArray = new Object[]{resultObj.toString(), finalFlag};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                // Extended results are forwarded without the endpoint handling that dealWithResult
                // does; any parse error ends the loop without a log.
                JSONObject extendResult = result.optJSONObject("extendResult");
                // 这里处理一下返回结果的回调方法。
                if (extendResult != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(),"" + resultTime);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    // 获得第一个数据。
    private byte[] getFirstData() {
        // Returns an empty array rather than null, so concat goes on working when the cache runs
        // out.
        if (mCacheList == null || mCacheList.size() == 0) {
            return new byte[0];
        }
        return mCacheList.remove(0);
    }

    // 使用系统的数组复制合并。
    private synchronized byte[] concat(byte[] byte_1, byte[] byte_2) {
        // A null argument yields an empty array, dropping the other side's bytes as well.
        if (null == byte_1 || null == byte_2) {
            return new byte[0];
        }
        byte[] joined = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, joined, 0, byte_1.length);
        System.arraycopy(byte_2, 0, joined, byte_1.length, byte_2.length);
        return joined;
    }

    /**
     * Reading audio from a file is not done by this engine; the call only logs.
     */
    private void sendFile(String path) {
        PaicLog.e(TAG, "sdk engine can not read file");
    }

    // 写文件进行操作。
    private synchronized void writeFile(byte[] data, String outFileName) {
        // Each call submits one append to the pool and opens the file in append mode, so packets
        // collect in one file; write errors are only logged.
        if (mThreadPool != null) {
            try {
                mThreadPool.execute(() -> {
                    try {
                        try (FileOutputStream fos = new FileOutputStream(outFileName, true)) {
                            fos.write(data);
                        }
                    } catch (Exception e) {
                        PaicLog.e(TAG, "文件录音出错：" + e.toString());
                    }
                });
            } catch (Exception e) {
                PaicLog.e(TAG, "文件录音出错：" + e.toString());
            }
        }
    }

    /**
     * Created on the first getInstance and freed and cleared by release().
     */
    private static Speex mSpeex;
}
