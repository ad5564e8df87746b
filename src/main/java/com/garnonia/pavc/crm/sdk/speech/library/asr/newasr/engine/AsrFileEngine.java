/*
 * Uploads the audio in a file to a remote speech-recognition service as a session of HTTP
 * requests, and passes the recognized text back through IEngineCallback. begin() opens the file,
 * starts a new HandlerThread whose looper is shared by the notice handler and the countdown
 * handler, and posts a session-begin message, refreshing the token first if it has expired.
 * noticeMessage() sends SESSION_BEGIN, and each successful response posts the next step. Each
 * SESSION_IN request carries one buffered slice of at most 6400 bytes from the file, Speex-encoded
 * when that encoding is configured and then Base64-encoded. When the file or the buffer runs out,
 * SESSION_END is sent, and its response posts an end notice that quits the looper. Results reach
 * the callback on the main thread, vad_start and vad_end flags in them drive one-second countdowns
 * that call cancel() when they expire, and the session id, byte buffer, package counter and cancel
 * flags are fields shared by all these steps.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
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
 * A single process-wide instance is kept in the static field instance; cancel(), softCancel() and
 * release() all set it to null, so the next getInstance call builds a fresh engine with fresh
 * arguments.
 */
public class AsrFileEngine extends AsrEngine {
    /**
     * Compared as a string against resultCode in the SESSION_BEGIN and SESSION_IN responses; any
     * other code is reported through onNetError.
     */
    private static final String SUCCESS = "0";
    private static String[] PERMISSION_AUDIO = {"android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Set only at construction and set to null by release(); every use checks it for null first.
     */
    private IEngineCallback mEngineCallback;
    private AudioType mAudioType;
    private Activity mActivity;
    /**
     * Created anew by each begin() call and stopped by the end notice's quitSafely or by
     * release(); isAlive() on it is the test used before posting most messages.
     */
    private HandlerThread mNoticeThread;
    /**
     * Runs noticeMessage for every session message, so network requests are issued and their
     * follow-up steps are scheduled from one thread in order.
     */
    private Handler mNoticeHandler;
    /**
     * Shares the notice thread's looper, so countdown ticks run on the same thread as session
     * messages, but its removeCallbacksAndMessages(null) calls clear only its own what_vad_*
     * ticks.
     */
    private Handler mCountDownTimerHandler;
    private EngineParams mEngineParams; // 引擎参数
    /**
     * Main-looper handler that what_result_back uses to deliver onResult on the UI thread.
     */
    private Handler mMainHandler;
    /**
     * Opened by begin(), read 6400 bytes at a time by SESSION_IN, and closed at end of file, in
     * cancel() and when SESSION_END is handled; the field keeps the closed stream.
     */
    private InputStream mFileIn;//读取文件
    /**
     * Message codes 7, 8, 9, 12 and 13 go to mNoticeHandler; 10 and 11 go only to
     * mCountDownTimerHandler, so each handler's callback sees only its own codes.
     */
    private final int what_session_in = 7;
    private final int what_session_end = 8;
    private final int what_session_begin = 9;
    private final int what_vad_end = 10;
    private final int what_vad_start = 11;
    private final int what_result_back = 12;
    private final int what_session_end_notice = 13;
    /**
     * Set by softCancel() and cleared by SESSION_BEGIN; SESSION_IN ends the session when this is
     * set and nothing is left buffered after its read.
     */
    private boolean mSoftCancelFlag = false;
    private static AsrFileEngine instance;
    /**
     * Static, so one encoder is shared by whichever instance is current; SESSION_IN re-inits it
     * for every package and release() frees it.
     */
    private static Speex mSpeex;
    /**
     * Bytes read from the file but not yet sent; deConcat trims the sent front off it. begin(),
     * cancel() and release() reset it to empty.
     */
    private byte[] mOriginalByteArray = new byte[0];
    /**
     * Holds only the base asrParam fields; each request works on a copy, so event keys such as
     * sessionEventCode never stay in this map.
     */
    private Map<String, Object> asrParamMap = new HashMap<>();//asrParamMap集合

    /**
     * Count of one-second back-end ticks left; begin() sets it from the engine params, and a
     * vad_start flag resets it to vadEndTimeForEndOriginal.
     */
    private AtomicInteger limitTimeForVADEnd = new AtomicInteger(5);//后端点默认倒计时
    /**
     * Count of one-second front-end ticks left before the session is cancelled for lack of speech;
     * set from the engine params in begin().
     */
    private AtomicInteger limitTimeForVADStart = new AtomicInteger(5);//前端点默认倒计时
    /**
     * Running total of bytes read from the file this session; SESSION_BEGIN resets it to 0.
     */
    private int mTotalIntRead;//总共多少数据读完了
    /**
     * Incremented before each SESSION_IN, so the first audio package is sent as voicePkgSeq 1;
     * reset to 0 on SESSION_BEGIN and SESSION_END.
     */
    private AtomicInteger mAsrPkgSequence = new AtomicInteger(0);
    /**
     * Set by cancel(); a SESSION_IN that is already queued then returns before reading, and
     * SESSION_BEGIN clears it.
     */
    private boolean mCancelFlag = false;
    /**
     * Generated by getSessionId() in begin(), sent as both requestId and sessionId, and passed to
     * every callback; handlers read its current value when they run.
     */
    private String mCurrentSessionId;
    /**
     * Configured back-end tick count kept so that a later vad_start flag can restart
     * limitTimeForVADEnd from it.
     */
    private int vadEndTimeForEndOriginal = 0;//第一次倒计时

    /**
     * Runs the appending writes of the recording file off the notice thread; release() shuts it
     * down and sets it to null, after which writeFile does nothing.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();

    /**
     * Drops every pending tick of the countdown handler, so neither endpoint timer can reach
     * cancel() after this call.
     */
    private void cancelCountDown() {
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }
    }

    /**
     * Close failures are ignored, and the field is not cleared.
     */
    private void closeFileIn() {
        try {
            if (mFileIn != null) {
                mFileIn.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set when SESSION_BEGIN is handled; doWithSessionEnd logs the time since then, both in total
     * and minus the server-reported resultTime.
     */
    private long mStartTime = 0;


    /*
     * 获取单例外部
     * */
    public static synchronized AsrFileEngine getInstance(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        // Synchronized on the class, so racing first calls build one instance. Later calls return
        // the existing engine and ignore their arguments. Failures to load either native library
        // are logged and swallowed, so an engine is still built without them. This overload builds
        // the engine with the two-argument constructor, so mActivity stays null.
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
            instance = new AsrFileEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    /**
     * Same creation path as the overload above, without an activity; the arguments matter only
     * when no instance exists yet.
     */
    public static synchronized AsrFileEngine getInstance(AudioType audioType, IEngineCallback engineCallback) {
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
            instance = new AsrFileEngine(audioType, engineCallback);
            mSpeex = Speex.getInstance();
        }
        return instance;
    }

    //自定义获取音量
    private int calculateVolume(byte[] data, int len) {
        // Returns a decibel-like level. For 16-bit data each little-endian sample is folded to its
        // magnitude, and the sum times 2 is divided by the byte count, which gives twice the mean
        // magnitude for 8-bit data. Example: samples 1000 and -1000 (0xFC18 folds to 999) give
        // round(1999*2/4)=1000, so 20*log10(1000)=60. All-zero data gives log10(0) = -Infinity,
        // which Math.round turns into Long.MIN_VALUE and the int cast into 0.
        int vol = 0;
        int bit_width = 16;
        boolean is16Bit = false; // 16 bits recording
        is16Bit = (mAudioType == null || mAudioType.getByteCount() == 2);
        bit_width = is16Bit ? 16 : 8;
        long volume = 0;
        int sampleValue = 0;
        int sampleMaxValue = 1 << (bit_width - 1);


        // In 16-bit mode a trailing odd byte is skipped, so data[i + 1] stays in bounds. A missing
        // audio type is treated as 16-bit.
        for (int i = 0; i + (is16Bit ? 1 : 0) < len; i += is16Bit ? 2 : 1) {
            sampleValue = is16Bit ? (data[i] & 0xff) + ((data[i + 1] & 0xff) << 8) : (data[i] & 0xff);
            // Values at or above 2^15 are negative samples in two's complement; 0xFFFF - v turns
            // them into a magnitude one below their absolute value.
            if (bit_width == 16 && sampleValue >= sampleMaxValue)
                sampleValue = 0xFFFF - sampleValue;
            if (bit_width == 8 && sampleValue > sampleMaxValue)
                sampleValue = 0x100 - sampleValue;
            volume += sampleValue;
        }
        volume = Math.round(volume * 2.0f / len);
        vol = (int) Math.round(20 * Math.log10(volume));
        return vol;
    }

    //插入操作
    private synchronized byte[] concat(byte[] byte1, byte[] byte2) {
        // If either argument is null, an empty array is returned and the other array's bytes are
        // dropped. Synchronized on the engine, like deConcat and writeFile.
        if (byte1 != null && byte2 != null) {
            byte[] joined = new byte[byte1.length + byte2.length];
            System.arraycopy(byte1, 0, joined, 0, byte1.length);
            System.arraycopy(byte2, 0, joined, byte1.length, byte2.length);
            return joined;
        } else {
            return new byte[0];
        }

    }

    //背景音乐
    private void controlBackgroundVoice(Context context, boolean close) {
        // With close true, the engine takes transient audio focus on the music stream with no
        // listener, so other players are asked to pause or duck; with false it gives the focus up.
        // Skipped when there is no context.
        if (null == context) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (close) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(null);
        }
    }

    //分割6400
    private synchronized byte[] deConcat(byte[] body) {
        //读取
        byte[] shouldLength = Arrays.copyOfRange(body, 0, 6400);
        //剩余的数据
        mOriginalByteArray = Arrays.copyOfRange(body, 6400, body.length);
        // Precondition: body holds at least 6400 bytes; SESSION_IN calls this only then, since a
        // shorter array makes the second copyOfRange throw. Example: 9000 buffered bytes return
        // the first 6400 and leave 2600 in mOriginalByteArray for the next package.
        return shouldLength;
    }

    /**
     * Runs on the notice thread. Each tick decrements a counter and re-posts itself one second
     * later until the counter reaches 0, then calls cancel(). The first tick is sent without
     * delay, so a count of N cancels about N-1 seconds after it starts. Example: a count of 3 goes
     * to 2 at once, to 1 at one second and to 0 at two seconds, then cancels. A count of 0 or less
     * cancels on the first tick.
     */
    private void dealWithCountDown(Message msg) {
        switch (msg.what) {

            case what_vad_end:
                //后端点
                limitTimeForVADEnd.decrementAndGet();
                PaicLog.e("AsrFileEngine", limitTimeForVADEnd.get() + "    后端点倒数次数");
                if (limitTimeForVADEnd.get() > 0) {
                    //还有机会
                    if (mCountDownTimerHandler != null) {
                        Message nextMessage = mCountDownTimerHandler.obtainMessage();
                        nextMessage.what = what_vad_end;
                        nextMessage.obj = mCurrentSessionId;
                        mCountDownTimerHandler.sendMessageDelayed(nextMessage, 1000L);
                    }

                } else {
                    //后端检测结束
                    cancel();
                    PaicLog.e("AsrFileEngine", "倒计时完毕");
                    // Restores the default of 5; begin() sets the configured value again before
                    // the next session.
                    limitTimeForVADEnd = new AtomicInteger(5);
                }
                break;
            case what_vad_start:
                //前端点
                limitTimeForVADStart.decrementAndGet();

                PaicLog.e("AsrFileEngine", limitTimeForVADStart.get() + "    前端点倒数次数");
                // Unlike the back-end branch, the counter is not restored here; begin() sets it
                // again for the next session.
                if (limitTimeForVADStart.get() <= 0) {
                    PaicLog.e("AsrFileEngine", "前端点倒计时完毕");

                    cancel();
                    return;
                }

                if (mCountDownTimerHandler != null) {
                    Message nextMessage = mCountDownTimerHandler.obtainMessage();
                    nextMessage.what = what_vad_start;
                    nextMessage.obj = mCurrentSessionId;
                    mCountDownTimerHandler.sendMessageDelayed(nextMessage, 1000L);
                }


                break;
            default:
                break;
        }
    }

    //session没有结束，正在递送音频中

    private void dealWithResult(JSONObject dataJson) {
        // Parses a SESSION_IN response. Any missing field, including data.resultTime, throws into
        // the silent catch at the end, which also abandons the remaining items. An empty asrResult
        // array still reports one empty, non-final result. Each item clears the builder, so each
        // result carries only that item's text. Results go to the notice thread as [json string,
        // finalFlag], and vad flags in extendResult start or stop the countdowns.
        try {
            JSONObject data = dataJson.getJSONObject("data");
            long resultTime = data.getLong("resultTime");//获取耗时


            JSONArray asrResultArray = null;
            try {
                asrResultArray = data.getJSONArray("asrResult");
            } catch (Exception e) {
                asrResultArray = null;
            }


            if (asrResultArray == null) {
                // A response without an asrResult array produces no callback at all.
                return;
            }
            StringBuilder resultBuilder = new StringBuilder();
            if (asrResultArray.length() == 0) {
                //result回去
                JSONObject valueJson = new JSONObject();
                valueJson.put("text", resultBuilder.toString());
                valueJson.put("vadEndTime", 0);
                valueJson.put("vadStartTime", 0);
                valueJson.put("pgs", 0);
                Object[] resultArray = new Object[]{valueJson.toString(), false};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message resultMsg = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    if (resultMsg != null) {
                        resultMsg.sendToTarget();
                    }
                }
            }
            // Each item produces its own onResult, in array order.
            for (int i = 0; i < asrResultArray.length(); i++) {
                JSONObject resultJson = asrResultArray.getJSONObject(i);
                boolean pgs = resultJson.getBoolean("finalFlag");
                resultBuilder.delete(0, resultBuilder.length());

                if (pgs) {
                    //就先覆盖掉，不用追加
                    resultBuilder.append(resultJson.getString("text"));
                } else {
                    String asrResult = resultJson.getString("text");
                    // A non-final item whose text is the literal word null, in any case,
                    // contributes an empty text.
                    if (!"null".equalsIgnoreCase(asrResult) && asrResult != null) {
                        resultBuilder.append(asrResult);
                    }
                }
                String vadEndTime = resultJson.getString("vadEndTime");
                String vadStartTime = resultJson.getString("vadStartTime");
                //添加extendResult 根据extendResult的值判断前后端点是否到达

                //result回去
                JSONObject valueJson = new JSONObject();
                valueJson.put("text", resultBuilder.toString());
                valueJson.put("vadEndTime", vadEndTime);
                valueJson.put("vadStartTime", vadStartTime);
                valueJson.put("pgs", pgs ? 1 : 0);
                Object[] resultArray = new Object[]{valueJson.toString(), pgs};
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message resultMsg = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    resultMsg.sendToTarget();
                }
                // optJSONObject gives null when extendResult is absent, and only this item's
                // extend handling is skipped.
                JSONObject extendResult = resultJson.optJSONObject("extendResult");
                // The flags below are read only from extendResult, so items without it leave the
                // countdowns as they are.
                if (extendResult != null) {
                    String extendStr = extendResult.getString("property");
                    // property holds JSON encoded as a string, so it is parsed a second time; a
                    // missing vad_start or vad_end key throws and stops the loop.
                    JSONObject extendJson = new JSONObject(extendStr);

                    boolean vDADStart = extendJson.getBoolean("vad_start");
                    boolean vDADEnd = extendJson.getBoolean("vad_end");

                    if (vDADStart) {
                        //前端点存在
                        if (mCountDownTimerHandler != null) {
                            //移除倒计时消息
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e("AsrFileEngine", "收到了vadStartFlag ==true 的标志");
                            // Clearing the handler also drops any running back-end ticks, so
                            // speech that starts again stops an earlier back-end countdown, and
                            // the count is restored just below.
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                        }

                        //前端点中 接收到了，就重置后端点倒计时
                        limitTimeForVADEnd.set(vadEndTimeForEndOriginal);
                    }
                    if (vDADEnd) {
                        //真正的后端点存在
                        if (mCountDownTimerHandler != null) {
                            mCountDownTimerHandler.removeMessages(what_vad_start);
                            PaicLog.e("AsrFileEngine", "收到了vadEndFlag ==true 的标志开始数秒");
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);
                            // Sent without delay, so the first back-end tick is handled right away
                            // and decrements the counter at once.
                            Message vadEndMsg = mCountDownTimerHandler.obtainMessage(what_vad_end, mCurrentSessionId);
                            vadEndMsg.sendToTarget();
                        }

                    }
                    // Called synchronously from the response listener, after the item's onResult
                    // has been queued.
                    if (mEngineCallback != null) {
                        mEngineCallback.onExtendResult(mCurrentSessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    //会话结束
    private void doWithSessionEnd(JSONObject dataJson) {

        // Parses the SESSION_END response in the same way as dealWithResult, with three
        // differences: an empty array reports a final result (pgs 1, true), extendResult is
        // forwarded without touching the countdowns, and the builder is cleared only for final
        // items. Example: non-final "ab", non-final "cd", then final "xyz" report "ab", "abcd" and
        // "xyz".
        try {
            JSONObject data = dataJson.getJSONObject("data");
            long resultTime = data.getLong("resultTime");//获取耗时
            PaicLog.e("Session_END_耗时：", resultTime + "");
            long spendTime = System.currentTimeMillis() - mStartTime;
            PaicLog.e("请求耗时：", (spendTime - resultTime) + "");
            PaicLog.e("全部耗时：", spendTime + "");

            JSONArray asrResultArray = null;
            try {
                asrResultArray = data.getJSONArray("asrResult");
            } catch (Exception e) {
                asrResultArray = null;
            }

            if (asrResultArray == null) {
                return;
            }
            StringBuilder resultBuilder = new StringBuilder();
            // An empty final result still reaches onResult, so the listener is told that the
            // session produced a final text even when nothing was recognized.
            if (asrResultArray.length() == 0) {
                //result回去
                JSONObject valueJson = new JSONObject();
                valueJson.put("text", resultBuilder.toString());
                valueJson.put("vadEndTime", 0);
                valueJson.put("vadStartTime", 0);
                valueJson.put("pgs", 1);
                Object[] resultArray = new Object[]{valueJson.toString(), true};

                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message resultMsg = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    if (resultMsg != null) {
                        resultMsg.sendToTarget();
                    }
                }
            }
            // Messages queued here land on the notice queue before the end notice that the
            // SESSION_END listener posts afterwards, so they are dispatched before it.
            for (int i = 0; i < asrResultArray.length(); i++) {
                JSONObject resultJson = asrResultArray.getJSONObject(i);
                boolean pgs = resultJson.getBoolean("finalFlag");

                if (pgs) {
                    resultBuilder.delete(0, resultBuilder.length());
                    //就先覆盖掉，不用追加
                    resultBuilder.append(resultJson.getString("text"));
                } else {
                    String asrResult = resultJson.getString("text");
                    if (!"null".equalsIgnoreCase(asrResult) && asrResult != null) {
                        resultBuilder.append(asrResult);
                    }
                }
                String vadEndTime = resultJson.getString("vadEndTime");
                String vadStartTime = resultJson.getString("vadStartTime");

                //result回去
                JSONObject valueJson = new JSONObject();
                valueJson.put("text", resultBuilder.toString());
                valueJson.put("vadEndTime", vadEndTime);
                valueJson.put("vadStartTime", vadStartTime);
                valueJson.put("pgs", pgs ? 1 : 0);
                Object[] resultArray = new Object[]{valueJson.toString(), pgs};

                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Message resultMsg = Message.obtain(mNoticeHandler, what_result_back, resultArray);
                    resultMsg.sendToTarget();
                }
                JSONObject extendResult = resultJson.optJSONObject("extendResult");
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
     * Falls back to the current time in milliseconds as a string when there is no context or the
     * platform returns no id.
     */
    private String getAndroidId() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) {
            return System.currentTimeMillis() + "";
        }
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidID)) {
            return System.currentTimeMillis() + "";
        }
        return androidID;
    }

    //处理会话消息
    private void noticeMessage(final Message msg) {

        // Runs on the notice thread for every session message. Each call rebuilds the endpoint URL
        // from the token status, the headers and the request body, so a token refreshed between
        // steps is picked up. A status that no case matches leaves the URL empty.
        Status status = PaicTokenHttp.getInstance().getStatus();
        HttpTask httpNewTask = PaicTokenHttp.getInstance().getTask();
        String IN_ASR_URL = "";
        switch (status) {
            case STG:
                IN_ASR_URL = "https://voice-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                IN_ASR_URL = "http://voicegw-stg-inner.example:80/voice/v1/asr";
                break;
            case PRD:
                IN_ASR_URL = "https://voice-prd.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                IN_ASR_URL = "http://voicegw-prd-inner.example:80/voice/v1/asr";
                break;
            case PROXY:
                // The proxy base is read from stored preferences, with an empty default, and the
                // gateway path is appended to it.
                IN_ASR_URL = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
        }


        // The token is read fresh for each message, so a token refreshed in begin() is used by
        // every later step.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Authorization", PaicTokenHttp.getInstance().getToken());
        headerMap.put("X-Auth-Type", "App_Token");
        headerMap.put("wiseapmNetwork", "");
        headerMap.put("client", PaicTokenHttp.getInstance().getClient());


        // requestId and sessionId both carry the session id; missing engine params send empty
        // sceneId and extendParam.
        Map<String, Object> paramsAsr = new HashMap<String, Object>();
        paramsAsr.put("cid", "admin");

        paramsAsr.put("requestId", mCurrentSessionId);
        paramsAsr.put("sessionId", mCurrentSessionId);
        paramsAsr.put("appId", PaicTokenHttp.getInstance().getAppId());
        paramsAsr.put("sceneId", mEngineParams == null ? "" : mEngineParams.mSceneID);
        paramsAsr.put("extendParam", mEngineParams == null ? "" : mEngineParams.extendParam);

        // format carries the sample rate as a string, 16000 when no audio type was given.
        asrParamMap.put("format", mAudioType == null ? "16000" : mAudioType.getSampleRate() + "");
        asrParamMap.put("language", "zh_cn");
        asrParamMap.put("encoding", mEngineParams == null ? "pcm" : mEngineParams.getEncoding());

        // paramsAsr keeps a reference to this copy, so keys put into it further down still go out
        // with the request, and asrParamMap itself stays free of them.
        Map<String, Object> asrParamCopyMap = new HashMap<>(asrParamMap);
        paramsAsr.put("asrParam", asrParamCopyMap);

        switch (msg.what) {

            case what_session_in:
                // After cancel(), a queued read stops here, and the SESSION_END that cancel()
                // posts 100 ms later closes the server session.
                if (mCancelFlag) {
                    return;
                }
                String fileStrPath = mEngineParams.getAsrFilePath();
                File file = new File(fileStrPath);//路径
                byte[] readCount = new byte[6400];
                int intRead = 0;
                boolean shouldEnd = false;
                try {
                    // Adds a fixed 100 ms pause on the notice thread before every read, on top of
                    // the delay scheduled after the previous response.
                    Thread.sleep(100);
                    //拼接数据
                    if (mFileIn != null) {
                        // Without an open stream intRead stays 0, nothing is added to the buffer,
                        // and the empty-buffer branch below ends the session; an empty file path
                        // gives exactly this.
                        intRead = mFileIn.read(readCount, 0, 6400);
                    }
                    // End of file: SESSION_END is queued, the stream is closed and the countdown
                    // ticks are cleared, so a timer cannot cancel a session that is already
                    // ending.
                    if (intRead == -1 && mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message endMsg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        endMsg.sendToTarget();
                        PaicLog.e("eee", "0end");


                        try {
                            if (mFileIn != null) {
                                mFileIn.close();
                            }
                        } catch (Exception e) {
                        }

                        if (mCountDownTimerHandler != null)
                            mCountDownTimerHandler.removeCallbacksAndMessages(null);

                        return;
                    } else {


                        //计算总的读取的数量
                        mTotalIntRead += intRead;


                        if (file.getName().endsWith("wav")) {

                            if (mOriginalByteArray.length == 0) {
                                byte[] byteInt = Arrays.copyOfRange(readCount, 0, 6400);
                                mOriginalByteArray = concat(mOriginalByteArray, byteInt);
                            } else {
                                mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOf(readCount, intRead));
                            }
                        } else {
                            mOriginalByteArray = concat(mOriginalByteArray, Arrays.copyOf(readCount, intRead));

                        }
                    }
                } catch (Exception e) {
                    PaicLog.e(TAG, e.toString() + "dddfdfdf");
                }

                PaicLog.e("readCountgaga", mOriginalByteArray.length + "");

                // During a soft cancel, the session ends once the buffer is empty after this read.
                if (mSoftCancelFlag &&
                        mOriginalByteArray != null && mOriginalByteArray.length == 0) {
                    //软性停止，并且都读取数据完毕
                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message endMsg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        endMsg.sendToTarget();
                        PaicLog.e("eee", "1end");
                    }
                    return;
                }

                PaicLog.e("eee", mOriginalByteArray.length + "");

                byte[] shouldLength;

                // With a full package available, only the front 6400 bytes are sent and more reads
                // follow. A shorter tail is sent as the last package. Example: a 14000-byte
                // non-wav file sends 6400, 6400, then the last 1200 bytes with shouldEnd true, and
                // the response then posts SESSION_END directly. A file whose size is an exact
                // multiple of 6400 ends through the -1 read above instead.
                if (mOriginalByteArray != null && mOriginalByteArray.length >= 6400.0d) {
                    //切分

                    shouldLength = deConcat(mOriginalByteArray);
                    shouldEnd = false;
                } else {

                    if (mOriginalByteArray.length <= 0) {

                        cancelCountDown();
                        PaicLog.e("eee", "2end");
                        // Nothing left to send: the session ends without another SESSION_IN
                        // request.
                        Message endMsg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                        endMsg.sendToTarget();
                        return;

                    }
                    shouldLength = mOriginalByteArray;
                    shouldEnd = true;
                }


                PaicLog.e("shouldLeng", shouldLength.length + "");

                //音量操作
                if (mEngineParams != null && mEngineParams.isOpenDecibel()) {
                    //开启了音量
                    int volume = calculateVolume(shouldLength, shouldLength.length);
                    // The level is computed on the raw PCM slice, before any encoding, and is
                    // reported from the notice thread.
                    if (mEngineCallback != null) {
                        mEngineCallback.onVolumeChanged(mCurrentSessionId, volume);
                    }
                }

                //执行压缩
                byte[] body = new byte[0];
                // Start time used only for the compression log line below.
                final long speexStartTime = System.currentTimeMillis();
                // Speex frames are 320 bytes at 8000 Hz and 640 bytes otherwise, and the encoder
                // is inited at 16000 only for a rate of exactly 16000, else at 8000.
                if (mEngineParams != null && mEngineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    int packagePcmLen;
                    if (mAudioType != null && mAudioType.getSampleRate() == 8000) {
                        packagePcmLen = 320;
                    } else {
                        packagePcmLen = 640;
                    }


                    if (mSpeex != null && mAudioType != null && mAudioType.getSampleRate() == 16000) {
                        mSpeex.init(16000);
                    } else {
                        if (mSpeex != null) {
                            mSpeex.init(8000);
                        }
                    }
                    // Only whole packets are encoded. Example: 6400 bytes give 10 packets of 640,
                    // while a 1000-byte tail at 16000 Hz gives one packet, and its last 360 bytes
                    // are left out of body.
                    int mod = shouldLength.length / packagePcmLen;
                    for (int i = 0; i < mod; i++) {

                        try {
                            byte[] pcmToSpeex = new byte[packagePcmLen];
                            //拼接数据
                            System.arraycopy(shouldLength, i * packagePcmLen, pcmToSpeex, 0, packagePcmLen);
                            // Each packet is encoded into a 100-byte scratch buffer and only the
                            // size bytes that encode returns are appended; a packet that throws is
                            // skipped silently.
                            short[] spxs = AudioUtils.toShortArray(pcmToSpeex);
                            byte[] buffer = new byte[100];
                            int size = mSpeex.encode(spxs, 0, buffer, spxs.length);


                            PaicLog.e("changdu", size + "");
                            byte[] bufferSpeex = new byte[size];

                            System.arraycopy(buffer, 0, bufferSpeex, 0, size);

                            body = concat(body, bufferSpeex);
                        } catch (Exception e) {
                        }
                    }
                    PaicLog.e("sws", "压缩后的大小======" + body.length + "耗时：" + (System.currentTimeMillis() - speexStartTime));
                } else {

                    body = shouldLength;
                }

                // When a recording folder is set, the raw PCM slice (not the encoded body) is
                // appended to <folder>/<sessionId>_.pcm, or to <customName>.pcm when a custom name
                // is set; SESSION_END later converts this file to wav.
                if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                    //录音
                    String recorderFolderPath = mEngineParams.getRecorderFileFolderPath();
                    File folder = new File(recorderFolderPath);
                    if (!folder.exists()) {
                        folder.getParentFile().mkdirs();
                        folder.mkdirs();
                    }

                    //文件名字
                    String recorderFileName = "";
                    if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        recorderFileName = mCurrentSessionId + "_" + ".pcm";
                    }
                    if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                        recorderFileName = mEngineParams.getCustomFileName() + ".pcm";
                    }
                    File recorderFile = new File(folder, recorderFileName);


                    writeFile(shouldLength, recorderFile.getAbsolutePath());
                }

                // Taken only after the end checks above, so packages that are never sent do not
                // consume sequence numbers.
                int voicePkgSeq = mAsrPkgSequence.incrementAndGet();
                paramsAsr.put("eid", "");


                asrParamCopyMap.put("sessionEventCode", "SESSION_IN");
                asrParamCopyMap.put("voicePkgSeq", String.valueOf(voicePkgSeq));
                // NO_WRAP keeps the Base64 text on one line inside the JSON field.
                asrParamCopyMap.put("audio", Base64.encodeToString(body, Base64.NO_WRAP));

                final long startTime = System.currentTimeMillis();
                final boolean finalShouldEnd = shouldEnd;
                // The next step is scheduled only from this listener, so packages go out one at a
                // time, each after the previous response.
                httpNewTask.asr(IN_ASR_URL, headerMap, paramsAsr, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String info) {

                        // Raw responses are logged only for the staging statuses.
                        switch (status) {
                            //打印日志
                            case STG:
                            case STG_INNER:
                                PaicLog.e(TAG, info);
                                break;

                        }
                        JSONObject result = null;
                        try {
                            result = new JSONObject(info);
                            String resultCode = result.getString("resultCode");
                            // Success: results are handled first, then the next read or the end of
                            // the session is posted on the notice handler.
                            if (SUCCESS.equals(resultCode)) {//返回正常
                                //result回去
                                dealWithResult(result);

                                final long endTime = System.currentTimeMillis();

                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    // Paces requests toward a 200 ms period. A response in 80 ms
                                    // waits 120 ms. One in 170 ms (more than 140) waits
                                    // (200-170)/2=15 ms. One in 300 ms gives -50, which
                                    // postDelayed treats as no delay.
                                    long postTIme = 200;
                                    long endDelay = endTime - startTime;

                                    long timeDelay = 0;
                                    if (endDelay > (postTIme - 60)) {//说明时间过长
                                        timeDelay = (postTIme - endDelay) / 2;
                                    } else {
                                        timeDelay = (postTIme - endDelay);
                                        if (timeDelay < 0) {
                                            timeDelay = 0;
                                        }
                                    }

                                    // Checked after deConcat removed the sent bytes, so when at
                                    // most one package is buffered the next step runs without
                                    // waiting.
                                    if (mOriginalByteArray.length <= 6400.0d) {
                                        //读取完毕，直接发送
                                        timeDelay = 0;
                                    }

                                    // The last package skips the wait, and its run posts
                                    // SESSION_END instead of another read.
                                    final long finalTimeDelay = !finalShouldEnd ? timeDelay : 0;
                                    mNoticeHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalShouldEnd) {
                                                cancelCountDown();
                                                PaicLog.e("eee", "3end");
                                                Message endMsg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                                                endMsg.sendToTarget();
                                            } else {
                                                Message clientSessionIn = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                                clientSessionIn.sendToTarget();
                                            }
                                        }
                                    }, finalTimeDelay);
                                }


                            } else {
                                // A non-success code stops the chain, since no further message is
                                // posted; the code is parsed from resultCode and reported with
                                // resultMsg, or an empty message when it is missing.
                                String msg = "";
                                try {
                                    msg = result.getString("resultMsg");
                                } catch (Exception e) {
                                    msg = "";
                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), msg, null);

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable error) {
                        // A transport failure also stops the chain and reports both onError and
                        // onEndOfSpeech.
                        onNetError(mCurrentSessionId, statusCode, errMsg, error);
                    }

                    @Override
                    public void onSttsProgress(final long progress, final int percent) {
                        HttpProgress.reportProgress(this, progress, percent);
                    }

                });

                break;
            // Sends a SESSION_END request with no audio, after closing the file and giving back
            // audio focus. The package counter restarts at 0.
            case what_session_end:
                closeFileIn();
                controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
                paramsAsr.put("eid", "");


                asrParamCopyMap.put("sessionEventCode", "SESSION_END");
                mAsrPkgSequence.set(0);

                httpNewTask.asr(IN_ASR_URL, headerMap, paramsAsr, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String info) {
                        PaicLog.e("end:", info);
                        // Clearing the notice handler drops queued reads, delayed steps and
                        // pending results before the final results are queued, so only the results
                        // below and the end notice remain.
                        if (mNoticeHandler != null) {
                            mNoticeHandler.removeCallbacksAndMessages(null);
                        }
                        if (!TextUtils.isEmpty(info)) {
                            try {
                                JSONObject josonResult = new JSONObject(info);
                                doWithSessionEnd(josonResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        //录音文件返回
                        if (mEngineParams != null && mEngineCallback != null && !TextUtils.isEmpty(mEngineParams.getRecorderFileFolderPath())) {
                            //录音
                            String recorderFolderPath = mEngineParams.getRecorderFileFolderPath();
                            File folder = new File(recorderFolderPath);
                            if (!folder.exists()) {
                                folder.getParentFile().mkdirs();
                                folder.mkdirs();
                            }

                            //文件名字
                            String recorderFileName = "";
                            if (mEngineParams != null && TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                recorderFileName = mCurrentSessionId + "_" + ".pcm";
                            }
                            if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getCustomFileName())) {
                                recorderFileName = mEngineParams.getCustomFileName() + ".pcm";
                            }
                            File recorderFile = new File(folder, recorderFileName);


                            // The wav path replaces the last four characters (".pcm") of the
                            // recording path; conversion needs an audio type, but both file
                            // callbacks are made either way.
                            String wavPath = recorderFile.getAbsolutePath().substring(0, recorderFile.getAbsolutePath().length() - 4) + ".wav";
                            if (mAudioType != null) {
                                AudioUtils.convertPcmToWav(recorderFile.getAbsolutePath(), wavPath, mAudioType.getSampleRate(), 1, 2 * mAudioType.getByteCount());

                            }
                            if (mEngineCallback != null) {
                                mEngineCallback.onFile(mCurrentSessionId, recorderFile.getAbsolutePath());
                                mEngineCallback.onWaveFileBack(mCurrentSessionId, wavPath);
                            }
                        }


                        try {
                            JSONObject resultJson = new JSONObject(info);
                            // A missing or non-numeric resultCode throws into the silent catch, so
                            // no end notice is posted.
                            int resultCode = resultJson.getInt("resultCode");
                            // The server does not know this session, so onEndOfSpeech is not sent
                            // from here.
                            if (resultCode == SESSION_ID_NOT_EXIST) {
                                //没有这个session，不在继续
                                return;
                            }
                            // The end notice runs after the results queued by doWithSessionEnd,
                            // since both go through the same queue.
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                Message endMsg = Message.obtain(mNoticeHandler, what_session_end_notice);
                                endMsg.sendToTarget();

                            }
                        } catch (Exception e) {
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable error) {

                        PaicLog.e("结束失败", errMsg + "****" + (error == null ? "" : error.toString()));
                        PaicLog.e("sessionEndOnFailure", errMsg + (error == null ? "" : error.toString()));
                        // Logged twice, then reported through onNetError, which also sends
                        // onEndOfSpeech.
                        onNetError(mCurrentSessionId, statusCode, errMsg, error);
                    }

                    @Override
                    public void onSttsProgress(final long progress, final int percent) {
                        HttpProgress.reportProgress(this, progress, percent);
                    }

                });


                break;
            // Starts a session: resets flags, counters and the start time, then sends
            // SESSION_BEGIN; its success starts the front-end countdown and the first read.
            case what_session_begin:
                mStartTime = System.currentTimeMillis();
                PaicLog.e(TAG, "begin");

                mCancelFlag = false;
                mSoftCancelFlag = false;

                mAsrPkgSequence.set(0);
                mTotalIntRead = 0;

                if (mEngineCallback != null) {
                    // onBeginOfSpeech fires only when the message carries the current session id,
                    // which begin() always attaches.
                    if (msg.obj != null && msg.obj.toString().equals(mCurrentSessionId)) {
                        mEngineCallback.onBeginOfSpeech(mCurrentSessionId);
                    }

                }

                asrParamCopyMap.put("sessionEventCode", "SESSION_BEGIN");

                PaicLog.e("asrUrl", IN_ASR_URL);
                //调用接口

                httpNewTask.asr(IN_ASR_URL, headerMap, paramsAsr, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String info) {

                        PaicLog.e(TAG, info);
                        JSONObject result = null;
                        try {
                            result = new JSONObject(info);
                            String resultCode = result.getString("resultCode");
                            if (SUCCESS.equals(resultCode)) {//返回正常
                                if (mCountDownTimerHandler != null) {
                                    // The front-end tick is sent without delay, so the count is
                                    // decremented at once; the first SESSION_IN follows on the
                                    // same thread.
                                    Message clientSessionIn = mCountDownTimerHandler.obtainMessage(what_vad_start, mCurrentSessionId);
                                    clientSessionIn.sendToTarget();
                                }
                                if (mNoticeHandler != null) {
                                    Message clientSessionIn = Message.obtain(mNoticeHandler, what_session_in, mCurrentSessionId);
                                    clientSessionIn.sendToTarget();
                                }
                            } else {
                                // cancel() runs before the error is reported, so its delayed
                                // SESSION_END also closes the server session of a failed begin.
                                cancel();
                                String msg = "";
                                try {
                                    msg = result.getString("resultMsg");
                                } catch (Exception e) {
                                    msg = "";

                                }
                                onNetError(mCurrentSessionId, Integer.parseInt(resultCode), msg, null);

                            }
                        } catch (Exception e) {
                            PaicLog.e("error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable error) {

                        onNetError(mCurrentSessionId, statusCode, errMsg, error);
                    }

                    @Override
                    public void onSttsProgress(final long progress, final int percent) {
                        HttpProgress.reportProgress(this, progress, percent);
                    }

                });


                break;
            case what_result_back:

                // obj is [String result json, Boolean final], as built by dealWithResult and
                // doWithSessionEnd.
                Object[] resultArray = (Object[]) msg.obj;


                // Dropped when release() has already cleared the callback or the main handler.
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
            // Last step of a session: clears the notice queue, reports onEndOfSpeech with a fixed
            // reason, and quits this thread's looper, so later isAlive checks fail until begin()
            // creates a new thread.
            case what_session_end_notice://结束广播

                if (mNoticeHandler != null) {
                    mNoticeHandler.removeCallbacksAndMessages(null);
                }

                if (mEngineCallback != null) {
                    mEngineCallback.onEndOfSpeech(mCurrentSessionId, "normal quite", null);
                    PaicLog.w("AsrFileEngine", "sdk回调onEndOfSpeech:" + mCurrentSessionId);
                }
                // quitSafely lets messages already due run but discards delayed ones, so no step
                // scheduled for later runs after this.
                Looper.myLooper().quitSafely();

                break;

            default:
                break;
        }
    }

    /**
     * Sends onError and then onEndOfSpeech, with the error message as the end reason; nothing is
     * reported when no callback is set.
     */
    private void onNetError(final String sessionId, final int code, final String msg, Throwable error) {
        if (mEngineCallback != null) {
            PaicLog.e("on error callback", msg + code);
            mEngineCallback.onError(sessionId, code, msg);
            mEngineCallback.onEndOfSpeech(mCurrentSessionId, msg, error);
        }

    }

    /**
     * Synchronization covers only handing the task over to the pool; the write itself runs later
     * on a pool thread. After release() the pool is null and the write is skipped, and a task
     * rejected by a pool that was shut down is ignored.
     */
    private synchronized void writeFile(final byte[] bytes, final String filePath) {

        if (mThreadPool != null) {
            try {
                mThreadPool.execute(() -> {
                    // Append mode, so each package extends the same recording file; the stream
                    // closes after every write.
                    try (FileOutputStream fileout = new FileOutputStream(filePath, true)) {
                        fileout.write(bytes);
                    } catch (final Exception e) {
                        PaicLog.e(TAG, "文件录音出错：" + e.toString());
                    }
                });
            } catch (Exception e) {
            }
        }

    }

    private AsrFileEngine(Activity activity, AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
        mActivity = activity;

    }

    private AsrFileEngine(AudioType audioType, IEngineCallback engineCallback) {
        mEngineCallback = engineCallback;
        mAudioType = audioType;
    }

    private final static String TAG = "AsrFileEngine";

    /**
     * Sets up one session. Any live recording is released, and the buffer and session id are
     * reset. A new notice thread is started and both handlers are bound to its looper. The
     * endpoint counts are taken from the params, 5 when there are none. A file path that does not
     * exist reports onError with code -1 and returns before any request; no path at all lets the
     * session start and end at once. An expired token is refreshed before SESSION_BEGIN is posted.
     */
    @Override
    public synchronized void begin(EngineParams engineParams) {

        if (PARecorderManager.getInstance().isRecording()) {
            PARecorderManager.getInstance().release();
        }

        mOriginalByteArray = new byte[0];
        mCurrentSessionId = getSessionId();
        mEngineParams = engineParams;
        mNoticeThread = new HandlerThread("asrHandlerThread" + mCurrentSessionId);
        mNoticeThread.start();
        mNoticeHandler = new Handler(mNoticeThread.getLooper(), new NoticeCallback());
        mMainHandler = new Handler(Looper.getMainLooper());

        mCountDownTimerHandler = new Handler(mNoticeThread.getLooper(), new CountDownCallback());
        // Kept separately so that a vad_start result can later restore the back-end count.
        vadEndTimeForEndOriginal = mEngineParams == null ? 5 : mEngineParams.getVadEndTime();
        limitTimeForVADEnd.set(mEngineParams == null ? 5 : mEngineParams.getVadEndTime());
        limitTimeForVADStart.set(mEngineParams == null ? 5 : mEngineParams.getVadStartTime());
        // Audio focus is requested only when the params ask to mute background music.
        if (mEngineParams != null) {
            boolean mute = mEngineParams.ismMuteBackgroundMusic();
            controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), mute);
        }


        if (mEngineParams != null && !TextUtils.isEmpty(mEngineParams.getAsrFilePath())) {
            File file = new File(mEngineParams.getAsrFilePath());//路径
            if (file.exists()) {
                try {
                    mFileIn = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onError(mCurrentSessionId, -1, "file not exits");
                }
                return;
            }

        }


        // On refresh success SESSION_BEGIN is posted from the token listener. On failure the file
        // is closed and onError is reported with "-1" as the session id, so the session never
        // starts.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().getToken(new PaicTokenHttp.OnTokenStatusListener() {
                @Override
                public void onSuccess() {
                    //可以再次请求，开始请求,回调中打开session事件

                    if (mNoticeThread != null && mNoticeThread.isAlive()) {
                        Message result = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                        result.sendToTarget();
                    }

                }

                @Override
                public void onFail(int errorCode, String message) {
                    closeFileIn();
                    if (mEngineCallback != null) {
                        mEngineCallback.onError("-1", errorCode, message);
                    }

                }
            });
        } else {

            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Message result = Message.obtain(mNoticeHandler, what_session_begin, mCurrentSessionId);
                result.sendToTarget();
            }

        }


    }

    /**
     * Pushed audio is ignored; this engine sends only what it reads from the file in EngineParams.
     */
    @Override
    public void writeStream(byte[] body) {
    }


    /**
     * Hard stop. It clears the singleton, stops both countdowns, sets mCancelFlag so queued reads
     * return early, and posts SESSION_END 100 ms later on the notice thread, then closes the file
     * and empties the buffer. The countdown expiry also calls it from the notice thread. When the
     * thread is not alive, only a log line is written.
     */
    @Override
    public void cancel() {
        instance = null;
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }

        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }

        mCancelFlag = true;
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            mNoticeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message endMsg = Message.obtain(mNoticeHandler, what_session_end, mCurrentSessionId);
                    endMsg.sendToTarget();
                }
            }, 100);

            try {
                if (mFileIn != null) {
                    mFileIn.close();
                }
            } catch (Exception e) {

            }
        } else {
            if (mNoticeThread == null) {
                PaicLog.e(TAG, "mNoticeThread==null。");
            }
        }
        // Emptied after the end message is scheduled; that message runs 100 ms later, so
        // SESSION_END finds no buffered data.
        mOriginalByteArray = new byte[0];
    }

    /**
     * Reports the recorder manager's state, not whether a file session is in progress.
     */
    @Override
    public boolean isListening() {
        return PARecorderManager.getInstance().isRecording();
    }


    /**
     * Tears the engine down. Audio focus is given back, handlers and the callback are dropped, the
     * shared Speex encoder is freed, the thread is quit and the write pool is shut down. A later
     * getInstance builds a new engine and fetches a new Speex instance.
     */
    @Override
    public void release() {
        controlBackgroundVoice(PaicTokenHttp.getInstance().getContext(), false);
        mMainHandler = null;
        mNoticeHandler = null;
        instance = null;
        mActivity = null;
        mEngineCallback = null;
        // mSpeex is static, so freeing it here affects any engine that getInstance creates before
        // a new Speex instance is fetched.
        if (mSpeex != null) {
            mSpeex.free();
            mSpeex = null;
        }

        if (mNoticeThread != null) {
            mNoticeThread.quitSafely();
        }
        mNoticeThread = null;

        if (mThreadPool != null) {
            mThreadPool.shutdown();
        }
        mThreadPool = null;

        mOriginalByteArray = new byte[0];
    }


    /**
     * Soft stop: the countdowns are stopped so they cannot cancel the session, and SESSION_IN ends
     * the session once its read leaves nothing buffered, instead of cutting it off at once.
     */
    @Override
    public void softCancel() {
        instance = null;


        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        }
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler.removeMessages(what_vad_start);
            mCountDownTimerHandler.removeMessages(what_vad_end);
        }

        // Cleared again only by the next SESSION_BEGIN.
        mSoftCancelFlag = true;
    }


    /**
     * Sends countdown ticks to dealWithCountDown on the notice thread; returning true stops
     * Handler from calling its own handleMessage.
     */
    public class CountDownCallback implements Handler.Callback {
        private CountDownCallback() {
        }

        @Override
        public boolean handleMessage(final Message msg) {
            dealWithCountDown(msg);
            return true;
        }
    }

    /**
     * Sends session messages to noticeMessage on the notice thread; returning true marks each
     * message as handled.
     */
    public class NoticeCallback implements Handler.Callback {
        private NoticeCallback() {
        }

        @Override
        public boolean handleMessage(final Message msg) {
            noticeMessage(msg);
            return true;
        }
    }

    /**
     * resultCode of a SESSION_END response after which no end notice is posted.
     */
    private static final int SESSION_ID_NOT_EXIST = 1007601;

    //获取sessionID
    private String getSessionId() {
        // Builds "FIL_" + the current millis without their first five digits + the device id
        // stripped to letters and digits, then cuts it to 29 characters. Example: millis
        // 1234567890123 gives "67890123", and id "0123456789abcdef" gives
        // "FIL_678901230123456789abcdef", 28 characters, so nothing is cut.
        String pkgName = getAndroidId();
        if (!TextUtils.isEmpty(pkgName)) {
            pkgName = pkgName.replaceAll("[^0-9a-zA-Z]", "");
        } else {
            pkgName = ""; //避免null
        }
        String timeMillis = System.currentTimeMillis() + "";
        // substring(5) needs at least five digits, which any current millisecond clock value has.
        timeMillis = timeMillis.substring(5);
        String headDigit = "FIL_";
        String sessionId = headDigit + timeMillis + pkgName;
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }
        return sessionId;
    }
}
