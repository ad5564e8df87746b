/*
 * Streams recorded audio to a speech recognition service over HTTP and, once the session ends,
 * passes the collected text to PaUnderStander for understanding. begin starts a new HandlerThread
 * whose looper serves two handlers. The notice handler runs noticeMessage for session begin, the
 * repeated SESSION_IN sends, SESSION_END, result delivery and the end notice; the countdown
 * handler ticks once per second for the speech start and end timeouts. writeStream appends caller
 * audio to mOriginalByteArray, and each SESSION_IN step takes a chunk from its front with
 * deConcat, both under the engine lock. The next send is queued only after the previous one
 * succeeds, and cancel, softCancel or a timeout that calls cancel leads to SESSION_END, while
 * results reach the caller on the main thread.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.PARecorderManager;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * nlu长文流式识别引擎
 */
public class NluStreamEngine extends NluEngine {

    private final static String TAG = "NluStreamEngine";
    /**
     * Cleared by cancel, softCancel and release, so the next getInstance call builds a new engine
     * rather than returning this one.
     */
    @SuppressLint("StaticFieldLeak")
    private static NluStreamEngine instance;
    /**
     * resultCode value, compared as a string, that marks a successful response from the
     * recognition service.
     */
    private final static String SUCCESS = "0";
    /**
     * SESSION_END resultCode for which the end notice, and so the understanding request and
     * onEndOfSpeech, is not sent.
     */
    private final static int SESSION_ID_NOT_EXIST = 1007601;
    /**
     * Codes handled by noticeMessage on the notice handler. Codes 10 and 11 go to the countdown
     * handler instead, which shares the looper but has its own queue, so clearing one handler
     * leaves the other's messages in place.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    /**
     * Countdown codes. what_vad_start ticks after SESSION_BEGIN succeeds until speech starts, and
     * what_vad_end ticks after the service reports the end of speech. Either reaching zero calls
     * cancel.
     */
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    /**
     * Carries an Object[] holding the JSON result string and a Boolean final flag from the
     * response parsers to noticeMessage.
     */
    private final int what_result_back = 12;
    /**
     * Queued after a successful SESSION_END response; its handler sends the collected text to
     * PaUnderStander.
     */
    private final int what_session_end_notice = 13;
    /**
     * Bound to the current notice thread's looper; replaced on each begin and set to null by
     * release.
     */
    private Handler mNoticeHandler;
    private final static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };
    /**
     * Can be null after release, so every use checks it first, including inside posted runnables
     * that run later.
     */
    private IEngineCallback mEngineCallback;
    /**
     * Replaced on each begin; the isAlive checks before posting keep messages away from a looper
     * that has quit.
     */
    private HandlerThread mNoticeThread;
    /**
     * Delivers onResult on the main thread; built again on each begin.
     */
    private Handler mMainHandler;
    /**
     * Set by begin and used as requestId, sessionId, recording file name and the id in every
     * callback. A later begin overwrites it, so callbacks still pending from the previous session
     * report the new id.
     */
    private String mCurrentSessionId;
    /**
     * Audio waiting to be sent. writeStream appends and deConcat removes from the front; begin,
     * cancel and release replace it with an empty array. Each change assigns a new array.
     */
    private volatile byte[] mOriginalByteArray = new byte[]{};
    /**
     * Settings for the current session. When null, the VAD limits are 5, encoding is pcm and no
     * recording file is written.
     */
    private EngineParams mEngineParams;
    private Activity mActivity;
    /**
     * Sample rate and sample size of incoming audio. When null, the request format is "16000",
     * Speex is set up for 8000 with 640-byte frames, and calculateVolume treats samples as 16-bit.
     */
    @SuppressLint("UseSparseArrays")
    private AudioType mAudioType;
    /**
     * Base asr parameters. noticeMessage refreshes format, language and encoding here and copies
     * the map for each request, so the per-request keys are set only on the copy.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();
    /**
     * Remaining one-second ticks after a vad_end flag before cancel is called. begin sets it from
     * getVadEndTime, and a vad_start flag restores that value.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);
    /**
     * Remaining one-second ticks after SESSION_BEGIN succeeds before cancel is called. A vad_start
     * flag stops the ticking but does not restore the count.
     */
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);
    /**
     * Runs dealWithCountDown on the notice thread's looper, so a tick and a noticeMessage step
     * never run at the same time.
     */
    private Handler mCountDownTimerHandler;
    /**
     * Number of SESSION_IN packets sent. It is incremented before each send, so the first packet
     * is 1, and it is set to 0 on session begin and session end.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel and cleared on session begin. Once set, the next SESSION_IN message returns
     * without sending or queuing another.
     */
    private boolean mCancelFlag = false;
    /**
     * Configured end limit, kept so a vad_start flag can restore limitTimeForVADEnd after earlier
     * ticks lowered it.
     */
    private int vadEndTimeForEndOriginal = 0;
    /**
     * Shut down and set to null by release; begin does not create it again.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    //请求开始的时间，用来计算全部耗时时间。
    private long mStartTime = 0;
    /**
     * 软件停止标志位，数据需要继续发送，发送完毕后告知服务器发送完毕
     */
    private boolean mSoftCancelFlag = false;
    /**
     * Final segment texts in arrival order, joined with no separator. Reset on session begin and
     * sent for understanding by the end notice.
     */
    private String mAsrResultString = "";
    /**
     * Latest non-final segment text; the end notice uses it when no final text has arrived.
     */
    private String mMiddleResult = "";
    /**
     * Static and shared by every engine instance. getInstance sets it when it builds an engine,
     * and release frees it and sets it to null.
     */
    private static Speex mSpeex;

    /***
     * 私有化构造函数
     */
    @SuppressLint("StaticFieldLeak")
    private NluStreamEngine(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
        mActivity = activity;
    }


    private NluStreamEngine(AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
    }

    /***
     * 单例模式
     * @return NluStreamEngine
     */
    public synchronized static NluStreamEngine getInstance(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        // The first call, or the first after cancel, softCancel or release cleared the singleton,
        // loads the native libraries and builds the engine. Later calls return the existing engine
        // and ignore their arguments, including the callback. A library that fails to load is only
        // logged, and the engine is still built.
        if (null == instance) {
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
            instance = new NluStreamEngine(audioType, engineCallback);
            // Replaced only when a new engine is built, which also restores it after release set
            // it to null.
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * 获取引擎实例
     *
     * @param audioType      参数
     * @param engineCallback 引擎回调
     * @return NluStreamEngine
     */
    public synchronized static NluStreamEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
        // Same creation steps as the three-argument overload; once an engine exists, these
        // arguments are ignored as well.
        if (null == instance) {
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
            instance = new NluStreamEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * Handles the SESSION_END response. It logs the server-reported resultTime against the time
     * since session begin, then turns each asrResult entry into a result message for the notice
     * thread. Any parsing failure, including a missing data object or resultTime, ends the method
     * silently, and entries after a failing one are not sent.
     */
    private void doWithSessionEnd(JSONObject responObject) {
        try {
            JSONObject dataObject = responObject.getJSONObject("data");
            long resultTime = dataObject.getLong("resultTime");
            PaicLog.e("Session_END_耗时：", "" + resultTime);
            // Example: 2300 ms since session begin with a resultTime of 800 logs 1500 as the
            // request time.
            long allTime = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", "" + (allTime - resultTime));
            PaicLog.e("全部耗时：", "" + allTime);
            JSONArray result;
            // A missing asrResult array ends the method without delivering anything, while an
            // empty array still gets one final result below.
            try {
                result = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {
                return;
            }
            if (result == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // An empty array sends one empty result marked final, with pgs 1 and both VAD times 0,
            // so the caller still gets a closing result.
            if (result.length() == 0) {
                Object[] tempObject = new Object[2];
                JSONObject sdkJsonObject = new JSONObject();
                sdkJsonObject.put("text", stringBuilder.toString());
                sdkJsonObject.put("vadEndTime", 0);
                sdkJsonObject.put("vadStartTime", 0);
                sdkJsonObject.put("pgs", 1);
                tempObject[0] = sdkJsonObject.toString();
                tempObject[1] = Boolean.TRUE;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, tempObject);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            // Unlike dealWithResult, the builder is kept across non-final entries, so their texts
            // add up, and a final entry replaces everything gathered. Example: non-final "ab",
            // non-final "c", then final "abc" post "ab", "abc" and "abc".
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = result.getJSONObject(i);
                boolean isLast = jsonObject.getBoolean("finalFlag");
                if (isLast) {
                    stringBuilder.delete(0, stringBuilder.length());
                    stringBuilder.append(jsonObject.getString("text"));
                } else {
                    String text = jsonObject.getString("text");
                    // A text equal to "null" in any letter case is left out.
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        stringBuilder.append(text);
                    }
                }
                // VAD times are read here as strings, while the empty case above puts numbers.
                String end = jsonObject.getString("vadEndTime");
                String start = jsonObject.getString("vadStartTime");
                Object[] tempObject = new Object[2];
                JSONObject sdkJsonObject = new JSONObject();
                sdkJsonObject.put("text", stringBuilder.toString());
                sdkJsonObject.put("vadEndTime", end);
                sdkJsonObject.put("vadStartTime", start);
                sdkJsonObject.put("pgs", isLast ? 1 : 0);
                tempObject[0] = sdkJsonObject.toString();
                tempObject[1] = isLast;
                // Posts go out in entry order, ahead of the end notice that the SESSION_END
                // listener queues afterwards.
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message.obtain(mNoticeHandler, what_result_back, tempObject).sendToTarget();
                }
                // extendResult is forwarded as it is; its vad flags do not affect the countdowns
                // here.
                JSONObject extendResult = jsonObject.optJSONObject("extendResult");
                if (extendResult != null) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a SESSION_IN response the way doWithSessionEnd handles the last one, with three
     * differences. Each posted text holds only its own entry, an empty array yields a non-final
     * empty result, and vad flags inside extendResult drive the countdowns. Exceptions end the
     * method quietly, and the caller still queues the next send.
     */
    private void dealWithResult(JSONObject responObject) {
        try {
            JSONObject dataObject = responObject.getJSONObject("data");
            long resultTime = dataObject.getLong("resultTime");
            JSONArray result;
            try {
                result = dataObject.getJSONArray("asrResult");
            } catch (Exception e) {
                return;
            }
            if (result == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // An empty asrResult still yields one empty non-final result, with pgs 0.
            if (result.length() == 0) {
                Object[] tempObject = new Object[2];
                JSONObject sdkJsonObject = new JSONObject();
                sdkJsonObject.put("text", stringBuilder.toString());
                sdkJsonObject.put("vadEndTime", 0);
                sdkJsonObject.put("vadStartTime", 0);
                sdkJsonObject.put("pgs", 0);
                tempObject[0] = sdkJsonObject.toString();
                tempObject[1] = Boolean.FALSE;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message message = Message.obtain(mNoticeHandler, what_result_back, tempObject);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            }
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = result.getJSONObject(i);
                boolean isLast = jsonObject.getBoolean("finalFlag");
                // Cleared for every entry, so a non-final entry posts only its own text rather
                // than the running total doWithSessionEnd builds.
                stringBuilder.delete(0, stringBuilder.length());
                if (isLast) {
                    stringBuilder.append(jsonObject.getString("text"));
                } else {
                    String text = jsonObject.getString("text");
                    if (!"null".equalsIgnoreCase(text) && text != null) {
                        stringBuilder.append(text);
                    }
                }
                String end = jsonObject.getString("vadEndTime");
                String start = jsonObject.getString("vadStartTime");
                Object[] tempObject = new Object[2];
                JSONObject sdkJsonObject = new JSONObject();
                sdkJsonObject.put("text", stringBuilder.toString());
                sdkJsonObject.put("vadEndTime", end);
                sdkJsonObject.put("vadStartTime", start);
                sdkJsonObject.put("pgs", isLast ? 1 : 0);
                tempObject[0] = sdkJsonObject.toString();
                tempObject[1] = isLast;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message.obtain(mNoticeHandler, what_result_back, tempObject).sendToTarget();
                }
                // An entry without extendResult skips the extend handling and the loop goes on.
                JSONObject extendResult = jsonObject.optJSONObject("extendResult");
                if (extendResult != null) {
                    // property is itself a JSON string, so it is parsed a second time. A missing
                    // vad_start or vad_end flag counts as false.
                    String property = extendResult.optString("property", "{}");
                    JSONObject jsonObjectProperty = new JSONObject(property);
                    boolean vad_start = jsonObjectProperty.optBoolean("vad_start");
                    boolean vad_end = jsonObjectProperty.optBoolean("vad_end");
                    // vad_start clears every countdown message, which stops the start timeout and
                    // any end countdown already running. It also restores the end limit to its
                    // configured value.
                    if (vad_start) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadStartFlag ==true 的标志");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    // vad_end restarts the end countdown with an immediate first tick but does not
                    // reset the count. Example with a limit of 3: ticks at once, after 1 s and
                    // after 2 s bring it to 2, 1 and 0, so cancel runs about 2 s after the flag. A
                    // second vad_end with no vad_start in between keeps lowering the same count.
                    if (vad_end) {
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e(TAG, "收到了vadEndFlag ==true 的标志开始数秒");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            Message message = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                            message.sendToTarget();
                        }
                    }
                    // Forwarded after the flags are handled, with resultTime passed as text.
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 启动处理线程并开始会话
     */
    @Override
    public synchronized void begin(EngineParams engineParams) {
        // Resets state for a new session and queues what_session_begin on a fresh notice thread;
        // the requests themselves go out from that thread. Audio written before begin is dropped
        // here.
        mOriginalByteArray = new byte[]{};
        mCurrentSessionId = getSessionId();
        this.mEngineParams = engineParams;
        if (mNoticeThread != null) {
            // quitSafely lets messages already due on the old thread run, drops its delayed ones
            // and stops that looper, so the old countdown handler stops with it.
            mNoticeThread.quitSafely();
        }
        mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());
        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // With null params every limit falls back to 5 ticks of one second.
        vadEndTimeForEndOriginal = engineParams == null ? 5 : engineParams.getVadEndTime();
        limitTimeForVADEnd.set(engineParams == null ? 5 : engineParams.getVadEndTime());
        limitTimeForVADStart.set(engineParams == null ? 5 : engineParams.getVadStartTime());
        if (engineParams != null) {
            // Takes transient audio focus when ismMuteBackgroundMusic is true and abandons it when
            // false. Focus is abandoned again by onNetError and at session end.
            boolean needBackgroundVoice = engineParams.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), needBackgroundVoice);
        }
        // An expired token is fetched first, and the begin message is queued only on success. A
        // failed fetch reports the error with session id "-1", and no request is sent.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken(new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onFail(int errorResultCode, String errorResult) {
                    if (mEngineCallback != null) {
                        mEngineCallback.onError("-1", errorResultCode, errorResult);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        // Reads mNoticeThread and mNoticeHandler when the token arrives, so if
                        // begin ran again meanwhile the message goes to the newer thread.
                        Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId).sendToTarget();
                    }
                }
            });
        } else {
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId).sendToTarget();
            }
        }
    }

    /**
     * 获取SessionID
     *
     * @return sessionID
     */
    private String getSessionId() {
        // Joins "NTM_", the millisecond clock without its first five digits, and the ANDROID_ID
        // reduced to letters and digits, then cuts the result to 29 characters. With a 13-digit
        // clock, eight digits remain, so prefix and time fill 12 characters and up to 17
        // characters of the id fit.
        String androidId = getAndroidId();
        String androidIdFiltered = "";
        // When no context or id is available, getAndroidId returns the clock value instead, so
        // this part is digits only.
        if (!TextUtils.isEmpty(androidId)) {
            androidIdFiltered = androidId.replaceAll("[^0-9a-zA-Z]", "");
        }
        String sessionId = ("NTM_" + ("" + System.currentTimeMillis()).substring(5) + androidIdFiltered);
        return sessionId.length() > 29 ? sessionId.substring(0, 29) : sessionId;
    }

    /**
     * Every error path releases audio focus before reporting; the Throwable is not passed to the
     * callback.
     */
    private void onNetError(String sessionId, int resultCode, String result, Throwable e) {
        controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        if (mEngineCallback != null) {
            mEngineCallback.onError(sessionId, resultCode, result);
        }
    }

    /**
     * 主要请求逻辑所在地
     */
    private void noticeMessage(Message message) {
        // Runs on the notice thread for every notice message. It reads the token status, picks the
        // recognition URL, and builds headers and a body before switching on message.what, even
        // for messages that send no request.
        final Status status = PaicTokenHttp.getInstance().getStatus();
        final HttpTask httpTask = PaicTokenHttp.getInstance().getTask();
        String asrUrl;
        switch (status) {
            case STG:
                asrUrl = "https://asr-api-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                asrUrl = "http://asr-gateway-stg-inner.example:80/voice/v1/asr";
                break;
            case PRD:
                asrUrl = "https://asr-api.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                asrUrl = "http://asr-gateway-inner.example:80/voice/v1/asr";
                break;
            case PROXY:
                // PROXY uses the stored gateway prefix; an unknown status leaves the URL empty.
                asrUrl = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
            default:
                asrUrl = "";
                break;
        }
        final Map<String, String> header = new HashMap<>();
        // Token and client are read again for each message, so a token refreshed mid-session is
        // used from the next request on.
        header.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        header.put("X-Auth-Type", "App_Token");
        header.put("wiseapmNetwork", "");
        header.put("client", PaicTokenHttp.getInstance().getClient());
        // The body holds a reference to copyMap, so the sessionEventCode, sequence and audio put
        // into copyMap in the cases below still reach the request.
        final Map<String, Object> body = new HashMap<>();
        body.put("cid", "admin");
        body.put("requestId", mCurrentSessionId);
        body.put("sessionId", mCurrentSessionId);
        body.put("appId", PaicTokenHttp.getInstance().getAppId());
        body.put("sceneId", mEngineParams == null ? "" : mEngineParams.mSceneID);
        body.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);
        // The format is the sample rate as text, "16000" when no audio type is set.
        asrParamMap.put("format", mAudioType == null ? "16000" : mAudioType.getSampleRate() + "");
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());
        // The copy keeps per-request keys out of asrParamMap, so one request's audio does not
        // carry over into the next.
        final Map<String, Object> copyMap = new HashMap<>(asrParamMap);
        body.put("asrParam", copyMap);
        switch (message.what) {
            case what_result_back:
                // From the parsers: index 0 is the JSON string and index 1 the Boolean final flag.
                final Object[] resultArray = (Object[]) message.obj;
                // Text is collected only when both a callback and a main handler exist; after
                // release neither exists, and results are dropped.
                if (mEngineCallback != null) {
                    if (mMainHandler != null) {
                        boolean isLast = (boolean) resultArray[1];
                        String partResult = "" + resultArray[0].toString();
                        String nluPartResult = "";
                        try {
                            JSONObject jsonObject = new JSONObject(partResult);
                            nluPartResult = jsonObject.getString("text");
                        } catch (JSONException e) {
                            // An unparseable result leaves nluPartResult empty, and the empty text
                            // is still appended or stored.
                            e.printStackTrace();
                        }
                        // Final segments are collected here on the notice thread, ahead of the
                        // end notice that sends them in the NLU request.
                        if (isLast) {
                            mAsrResultString += nluPartResult;
                        } else {
                            mMiddleResult = nluPartResult;
                        }
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because release can clear the callback before this
                                // runnable runs on the main thread; mCurrentSessionId is also read
                                // at that later time.
                                if (mEngineCallback != null) {
                                    mEngineCallback.onResult(mCurrentSessionId, resultArray[0].toString(), (Boolean) resultArray[1]);
                                }
                            }
                        });
                    }
                }
                break;
            case what_session_begin:
                // A recording left running in PARecorderManager is released before the new session
                // starts.
                if (PARecorderManager.getInstance().isRecording()) {
                    PARecorderManager.getInstance().release();
                }
                PaicLog.e(TAG, "begin");
                // All per-session state is reset here, on the notice thread, rather than in begin.
                mCancelFlag = false;
                mSoftCancelFlag = false;
                mAsrPkgSequence.set(0);
                mAsrResultString = "";
                mMiddleResult = "";
                mStartTime = System.currentTimeMillis();
                // onBeginOfSpeech fires only when the message's id is still the current session's;
                // the SESSION_BEGIN request below is sent either way.
                if (mEngineCallback != null && message.obj != null && message.obj.toString().equals(mCurrentSessionId)) {
                    mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                }
                copyMap.put("sessionEventCode", "SESSION_BEGIN");
                PaicLog.e("asrUrl", asrUrl);
                httpTask.asr(asrUrl, header, body, new HttpListener<String>() {
                    @Override
                    public void onSuccess(final String success) {
                        PaicLog.e(TAG, success);
                        try {
                            JSONObject jsonObject = new JSONObject(success);
                            final String code = jsonObject.getString("resultCode");
                            // On success the start countdown gets its first tick at once and the
                            // first SESSION_IN is queued. Example with vadStartTime 5: ticks at 0,
                            // 1, 2, 3 and 4 s bring it to 0, so cancel runs about 4 s later unless
                            // a vad_start flag arrives first.
                            if (SUCCESS.equals(code)) {
                                if (mCountDownTimerHandler != null) {
                                    Message vadEndMessage = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    vadEndMessage.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message message = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    message.sendToTarget();
                                }
                            } else {
                                // A rejected begin calls cancel, which queues SESSION_END 100 ms
                                // later, then reports the code. A resultCode that is not a number
                                // throws into the outer catch, which only logs.
                                cancel();
                                String result = "";
                                try {
                                    result = jsonObject.getString("resultMsg");
                                } catch (Exception ignored1) {
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(code), result, null);
                            }
                        } catch (Exception e) {
                            PaicLog.e("error", e.toString());
                        }
                    }

                    @Override
                    public void onSttsProgress(long done, int percent) {
                        HttpProgress.reportProgress(this, done, percent);
                    }

                    @Override
                    public void onFailure(int errorResultCode, String errorResult, Throwable exception) {
                        // A transport failure on begin reports the error but does not call cancel,
                        // so no SESSION_IN or SESSION_END follows.
                        onNetError(mCurrentSessionId, errorResultCode, errorResult, exception);
                    }
                });
                break;
            case what_session_end_notice:
                if (mEngineCallback != null) {
                    PaicLog.e("endNotice", mAsrResultString);
                    // Falls back to the latest partial text when no final segment arrived.
                    if (TextUtils.isEmpty(mAsrResultString)) {
                        mAsrResultString = mMiddleResult;
                    }
                    // onEndOfSpeech is sent only from PaUnderStander's success callback, after the
                    // understanding result; on failure only onError is sent.
                    PaUnderStander.getInstance().begin(mAsrResultString, new PaUnderStander.UnderStanderCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            PaicLog.e("nluFileResult", result);
                            if (mEngineCallback != null) {
                                mEngineCallback.onReceiveNLUResult(mCurrentSessionId, result);
                                mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                            }
                        }

                        @Override
                        public void onFail(String code, String errorResult) {
                            PaicLog.e("nluFileResultError", code + "*****" + errorResult);
                            if (mEngineCallback != null) {
                                mEngineCallback.onError(mCurrentSessionId, -1, errorResult);
                            }
                        }
                    });
                    // This block runs only when a callback exists; otherwise the queue is only
                    // cleared.
                    PaicLog.w("NluStreamEngine", "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                }
                if (null != mNoticeHandler) {
                    // Drops whatever is left on the notice queue, such as a delayed SESSION_IN
                    // poll, once the session is done.
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }
                break;
            case what_session_in:
                // The send loop stops here after cancel, and the SESSION_END queued by cancel ends
                // the session.
                if (mCancelFlag) {
                    return;
                }
                // After softCancel the loop keeps draining the buffer and sends SESSION_END only
                // once the buffer is empty.
                if (mSoftCancelFlag) {
                    if (mOriginalByteArray.length == 0) {
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId).sendToTarget();
                        }
                        return;
                    }
                }
                byte[] byteArray;
                // Chunk rule: with 7680 bytes or more, the first 7680 are sent; from 3840 to 7679,
                // all of it is sent. With less, the step waits 50 ms and checks again, except
                // after softCancel, when the remainder goes at once. For 16 kHz 16-bit mono audio
                // (32000 bytes per second), a full chunk is 240 ms and the least that is sent is
                // 120 ms.
                if (mOriginalByteArray.length >= 3840) {
                    if (mOriginalByteArray.length >= 7680) {
                        byteArray = deConcat(mOriginalByteArray, 7680);
                    } else {
                        byteArray = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                    }
                    PaicLog.e("发送长度: ", byteArray.length + "");
                } else {
                    if (mSoftCancelFlag) {
                        byteArray = deConcat(mOriginalByteArray, mOriginalByteArray.length);
                        PaicLog.e("发送长度: ", byteArray.length + "");
                    } else {
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message message1 = new Message();
                            message1.obj = mCurrentSessionId;
                            message1.what = what_session_in;
                            // The poll carries the session id; clearing the notice handler at
                            // session end drops a poll that is still pending.
                            mNoticeHandler.sendMessageDelayed(message1, 50);
                        }
                        return;
                    }
                }
                byte[] encodeArray = new byte[0];
                long encodeStartTime = System.currentTimeMillis();
                // Frames are 640 bytes (320 16-bit samples), or 320 bytes at 8000 Hz, and the
                // encoder is set up again for every chunk.
                if (mEngineParams != null && mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    int readSize = 640;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        readSize = 320;
                    }
                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else if (mSpeex != null) {
                        mSpeex.init(8000);
                    }
                    // Only whole frames are encoded. Bytes past the last full frame are left out
                    // of the payload but still go to the recording file. Example: 3900 bytes give
                    // 6 frames of 640, and 60 bytes are not encoded.
                    int len = byteArray.length / readSize;
                    int i = 0;
                    while (true) {
                        if (i < len) {
                            try {
                                byte[] currentFrameBytes = new byte[readSize];
                                System.arraycopy(byteArray, i * readSize, currentFrameBytes, 0, readSize);
                                short[] src = AudioUtils.toShortArray(currentFrameBytes);
                                byte[] dst = new byte[100];
                                // Each frame encodes into at most 100 bytes, and only the reported
                                // count is kept. A frame that throws is skipped, so the payload
                                // can hold fewer frames than len.
                                int count = NluStreamEngine.mSpeex.encode(src, 0, dst, src.length);
                                PaicLog.e("changdu", count + "");
                                byte[] speexBytes = new byte[count];
                                System.arraycopy(dst, 0, speexBytes, 0, count);
                                encodeArray = concat(encodeArray, speexBytes);
                            } catch (Exception ignored) {
                            }
                            i++;
                        } else {
                            PaicLog.e("sws", "压缩后的大小======" + encodeArray.length + "耗时：" + (System.currentTimeMillis() - encodeStartTime));
                            break;
                        }
                    }
                } else {
                    // Any other encoding sends the raw bytes.
                    encodeArray = byteArray;
                }
                // The raw chunk, before encoding, is appended to <folder>/<sessionId>_.pcm, so the
                // file holds exactly the audio taken from the buffer.
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    File fileFolder = new File(mEngineParams.getRecorderFileFolderPath());
                    if (!fileFolder.exists()) {
                        // The parent is created first, then the folder itself.
                        fileFolder.getParentFile().mkdirs();
                        fileFolder.mkdirs();
                    }
                    File file = new File(fileFolder, mCurrentSessionId + "_" + "" + ".pcm");
                    writeFile(byteArray, file.getAbsolutePath());
                }
                // The sequence starts at 1 for the first SESSION_IN of a session.
                int asrPkgSequence = mAsrPkgSequence.incrementAndGet();
                body.put("eid", "");
                copyMap.put("sessionEventCode", "SESSION_IN");
                copyMap.put("voicePkgSeq", String.valueOf(asrPkgSequence));
                // The audio is sent as Base64 text without line breaks.
                copyMap.put("audio", Base64.encodeToString(encodeArray, Base64.NO_WRAP));
                httpTask.asr(asrUrl, header, body, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String success) {
                        // Only the staging statuses log the raw response.
                        switch (status) {
                            case PRD_INNER:
                            case PRD:
                                break;
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, success);
                                break;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(success);
                            final String code = jsonObject.getString("resultCode");
                            // Results are handed on before the next send is queued. A non-zero
                            // code reports the error and queues nothing more, which ends the loop.
                            if (SUCCESS.equals(code)) {
                                dealWithResult(jsonObject);
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId).sendToTarget();
                                }
                            } else {
                                String result = "";
                                try {
                                    result = jsonObject.getString("resultMsg");
                                } catch (Exception ignored1) {
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(code), result, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSttsProgress(long done, int percent) {
                        HttpProgress.reportProgress(this, done, percent);
                    }

                    @Override
                    public void onFailure(int errorResultCode, String errorResult, Throwable exception) {
                        // A failed send also ends the loop; neither SESSION_IN nor SESSION_END is
                        // queued from here.
                        onNetError(mCurrentSessionId, errorResultCode, errorResult, exception);
                    }
                });
                break;
            case what_session_end:
                // Releases audio focus and sends SESSION_END with no audio or sequence number;
                // anything still in mOriginalByteArray is not sent.
                controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                body.put("eid", "");
                PaicLog.e("'tatttt", "发送sesson end");
                copyMap.put("sessionEventCode", "SESSION_END");
                mAsrPkgSequence.set(0);
                PaicLog.e("'tatttt", "mOriginalByteArray" + mOriginalByteArray.length);
                httpTask.asr(asrUrl, header, body, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String success) {
                        PaicLog.e("结束成功", success);
                        if (mNoticeHandler != null) {
                            // Clearing the queue first drops any pending poll, while the result
                            // messages and end notice posted after this line are kept.
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }
                        if (!TextUtils.isEmpty(success)) {
                            try {
                                JSONObject jsonObject = new JSONObject(success);
                                doWithSessionEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Converts the recording to WAV beside it, named by adding ".wav", and
                        // reports both paths. The paths are reported even without an audio type,
                        // in which case no WAV is written.
                        if (mEngineParams != null && mEngineCallback != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            File fileFolder = new File(mEngineParams.getRecorderFileFolderPath());
                            if (!fileFolder.exists()) {
                                fileFolder.getParentFile().mkdirs();
                                fileFolder.mkdirs();
                            }
                            File file = new File(fileFolder, mCurrentSessionId + "_" + "" + ".pcm");
                            if (mAudioType != null) {
                                int byteRate = mAudioType.getByteCount() * 2;
                                AudioUtils.convertPcmToWav(file.getAbsolutePath(), file.getAbsolutePath() + ".wav",
                                        mAudioType.getSampleRate(), 1, byteRate);
                            }
                            mEngineCallback.onFile(mCurrentSessionId, file.getAbsolutePath());
                            mEngineCallback.onWaveFileBack(mCurrentSessionId, file.getAbsolutePath() + ".wav");
                            PaicLog.e("pcm_path", file.getAbsolutePath());
                            PaicLog.e("wav_path", file.getAbsolutePath() + ".wav");
                        }

                        // An empty or unparseable body, or resultCode SESSION_ID_NOT_EXIST, skips
                        // the end notice. Any other code, success or not, queues it.
                        try {
                            JSONObject jsonObject = new JSONObject(success);
                            int resultCode = jsonObject.getInt("resultCode");
                            if (resultCode == SESSION_ID_NOT_EXIST) {
                                return;
                            }
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                // Queued after the result messages from doWithSessionEnd, so the
                                // final segments are collected before the end notice reads them.
                                Message.obtain(mNoticeHandler, what_session_end_notice).sendToTarget();
                            }
                        } catch (Exception ignored1) {
                        }

                    }

                    @Override
                    public void onSttsProgress(long done, int percent) {
                        HttpProgress.reportProgress(this, done, percent);
                    }

                    @Override
                    public void onFailure(int errorResultCode, String errorResult, Throwable exception) {
                        PaicLog.e("结束失败", errorResult + "****" + (exception != null ? exception.toString() : ""));
                        PaicLog.e("sessionEndOnFailure", errorResult + (exception != null ? exception.toString() : ""));
                        // On failure the end notice is never queued, so no understanding request
                        // and no onEndOfSpeech follow.
                        onNetError(mCurrentSessionId, errorResultCode, errorResult, exception);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new array holding a followed by b; a null argument yields an empty array and the
     * other argument is discarded.
     */
    private byte[] concat(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return new byte[0];
        }
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Each call opens the file in append mode, writes once and closes it, on the calling thread.
     */
    private synchronized void writeFile(final byte[] dst, final String writePath) {
        // Synchronized on the engine like writeStream and deConcat, so writeStream callers wait
        // while a chunk is written. Write errors are logged, and the stream is still closed.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(writePath, true);
            fos.write(dst);
        } catch (Exception e) {
            PaicLog.e(TAG, "文件录音出错：" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns the first len bytes of the snapshot a and drops len bytes from the front of the live
     * buffer. Callers pass a len no larger than a.length.
     */
    private synchronized byte[] deConcat(byte[] a, int len) {
        byte[] b = Arrays.copyOfRange(a, 0, len);
        // Audio appended after a was read stays in the current buffer.
        byte[] current = mOriginalByteArray;
        // If cancel or begin emptied the buffer meanwhile, Math.min keeps the range valid and the
        // buffer stays empty.
        mOriginalByteArray = Arrays.copyOfRange(current, Math.min(len, current.length), current.length);
        return b;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        // Falls back to the millisecond clock as text when there is no context or the id is empty.
        Context cxt = PaicTokenHttp.getInstance().getContext();
        if (cxt == null) {
            return "" + System.currentTimeMillis();
        }
        String androidId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return "" + System.currentTimeMillis();
        }
        return androidId;
    }

    private void sendFile(String filePath) {
        // This engine takes no files; the call only logs.
        PaicLog.e(TAG, "stream engine do not support send file");
    }

    @Override
    public void cancel() {
        // Ends the session at once. It stops the send loop and the countdowns, drops unsent audio,
        // and queues SESSION_END 100 ms later on the notice thread. If the notice thread has quit,
        // nothing is sent and nothing is logged.
        instance = null;
        mCancelFlag = true;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            // The delayed Runnable runs directly on the notice looper without going through
            // NoticeCallback, then posts what_session_end, which does go through it.
            mNoticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId).sendToTarget();
                }
            }, 100);
        } else if (mNoticeThread == null) {
            PaicLog.e(TAG, "mNoticeThread==null。");
        }
        // Audio written after this point stays in the buffer until the next begin empties it.
        mOriginalByteArray = new byte[]{};
    }

    @Override
    public void softCancel() {
        // Stops the countdowns and marks a soft stop but keeps the buffer, so the running
        // SESSION_IN loop sends what remains and then SESSION_END. If no loop is running, nothing
        // sends SESSION_END.
        instance = null;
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
     * 清理内存
     */
    @Override
    public void release() {
        // Tears the engine down for good: it drops the singleton, handlers, callback and Speex
        // encoder, quits the notice thread and shuts the pool. The countdown handler field stays
        // set, but its looper quits with the thread.
        instance = null;
        mActivity = null;
        mNoticeHandler = null;
        mMainHandler = null;
        // Frees the shared static encoder; getInstance sets a new one only when it builds the next
        // engine.
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex = null;
        }
        mEngineCallback = null;
        if (mNoticeThread != null) {
            mNoticeThread.quitSafely();
        }
        if (mThreadPool != null) {
            mThreadPool.shutdown();
        }
        mThreadPool = null;
        mNoticeThread = null;
        mOriginalByteArray = new byte[]{};
    }

    /**
     * 是否还在监听音频
     */
    @Override
    public boolean isListening() {
        // Reports the shared recorder's state, not whether a session is streaming.
        return PARecorderManager.getInstance().isRecording();
    }

    /**
     * 写音频流数据
     */
    @Override
    public synchronized void writeStream(final byte[] data) {
        if (data == null) {
            return;
        }
        // The append runs under the engine lock, in call order, so data is in the buffer when
        // writeStream returns.
        mOriginalByteArray = concat(mOriginalByteArray, data);
        // Volume comes from this chunk alone, and onVolumeChanged runs on the caller's thread
        // while the engine lock is held.
        if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
            int db = calculateVolume(data, data.length);
            if (mEngineCallback != null) {
                mEngineCallback.onVolumeChanged(mCurrentSessionId, db);
            }
        }
    }

    private int calculateVolume(byte[] buffer, int readBytes) {
        // A null audio type counts as 16-bit, and any byte count other than 2 counts as 8-bit.
        boolean is16BitSample = (this.mAudioType == null || this.mAudioType.getByteCount() == 2);
        long v = 0;
        int step = is16BitSample ? 2 : 1;
        // Sum the absolute values of the samples.
        for (int i = 0; i < readBytes; i += step) {
            int value;
            if (is16BitSample) {
                // The 16-bit samples bytes have to be converted to 16-bit values (assuming little-endian by default)
                value = (buffer[i] & 0xFF) + (buffer[i + 1] & 0xFF) * 256;
                // The negative numbers have to be converted
                if (value >= 32768) {
                    // Example: bytes 0x18 and 0xFC give 64536, the sample -1000, and 65535 - 64536
                    // gives 999.
                    value = 65535 - value;
                }
            } else {
                // 8-bit samples, no conversion needed (assuming unsigned by default)
                value = buffer[i] & 0xFF;
                if (value > 128) {
                    // Example: 200 becomes 56, and 128 stays 128.
                    value = 256 - value;
                }
            }
            v += value;
        }
        // For 16-bit audio, v × 2 / readBytes is the mean absolute sample; for 8-bit it is twice
        // the mean. A mean of 1000 gives 20 × log10(1000) = 60. An all-zero or empty buffer
        // reports 0.
        double result = Math.round(v * 2.0F / readBytes);
        if (result <= 0) {
            return 0;
        }
        result = Math.round(20 * Math.log10(result));
        return (int) result;
    }

    /**
     * Sends every message on the notice handler to noticeMessage and returns true, so the
     * Handler's own handleMessage is not called. It synchronizes on the callback object, not on
     * the engine.
     */
    public class NoticeCallback implements Handler.Callback {

        private NoticeCallback() {
        }

        @Override
        public synchronized boolean handleMessage(Message message) {
            noticeMessage(message);
            return true;
        }
    }

    //处理倒计时类。
    public class CountDownCallback implements Handler.Callback {

        private CountDownCallback() {
        }

        @Override
        public boolean handleMessage(Message message) {
            dealWithCountDown(message);
            return true;
        }
    }

    /**
     * 倒计时任务方法.
     */
    private void dealWithCountDown(Message message) {
        // Each tick lowers its counter at once and queues itself again one second later until the
        // counter reaches 0, then calls cancel. Ticks stop only when the countdown handler is
        // cleared, which vad flags, cancel and softCancel do, or when the looper quits.
        switch (message.what) {
            case what_vad_end:
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() <= 0) {
                    PaicLog.e(TAG, "后断点倒计时完毕开始发送结束请求。");
                    cancel();
                    PaicLog.e(TAG, "后端点倒计时完毕");
                    // After the end countdown fires, the counter is set to 5 rather than the
                    // configured limit; the next begin sets the configured value again.
                    limitTimeForVADEnd = new AtomicInteger(5);
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message endMessage = mCountDownTimerHandler.obtainMessage();
                        endMessage.what = this.what_vad_end;
                        endMessage.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(endMessage, 1000);
                    }
                }
                break;
            case what_vad_start:
                limitTimeForVADStart.decrementAndGet();
                PaicLog.e(TAG, limitTimeForVADStart.get() + "    前端点倒数次数");
                // The start counter is not reset here; begin sets it for the next session.
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e(TAG, "前端点倒计时完毕");
                    cancel();
                    PaicLog.e(TAG, "前断点倒计时完毕开始发送结束请求。");
                } else {
                    if (mCountDownTimerHandler != null) {
                        Message endMessage = mCountDownTimerHandler.obtainMessage();
                        endMessage.what = this.what_vad_start;
                        endMessage.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(endMessage, 1000);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 音频焦点控制背景声音
     *
     * @param context  上下文
     * @param closeMic 是否关闭背景声音(true 关闭 false 不关闭)
     */
    private void controlBackgroundVoice(Context context, boolean closeMic) {
        // true requests transient focus on the music stream and false abandons it. Both calls pass
        // a null listener, so focus changes caused by other apps are not reported back; a null
        // context does nothing.
        if (null == context) return;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (closeMic) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        } else {
            am.abandonAudioFocus(null);
        }
    }


}
