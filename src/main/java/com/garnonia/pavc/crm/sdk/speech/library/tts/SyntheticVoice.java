/*
 * Turns text into PCM audio through a remote synthesis service and feeds it to a
 * PaicSyntheticListener in timed chunks. transform makes a session id, renews the token when
 * needed and posts what_transform, so transform2 runs on the private handler thread, resets state
 * and sends the initial request. Once that request is accepted, requestAgain polls with the same
 * id and appends each decoded part to mOriginByteArray until a 200 or 410 reply marks the session
 * finished. Playback starts with what_start_jet once mSize bytes are buffered or the last part
 * arrives. After that, what_each ticks every mDelay ms hand out mSize-byte slices until the buffer
 * is drained. Network callbacks and the handler thread share mOriginByteArray, mReadCount,
 * mAlreadyFinish and mCurrentVoiceId, and polling replies and what_each ticks tagged with an id
 * other than mCurrentVoiceId are dropped.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpProgress;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据文本下载音频并播发音频
 */
public class SyntheticVoice extends TtsEngine {

    final static String TAG = "SyntheticVoice";

    /**
     * One text segment to synthesize. Equality compares only mText and ignores mFile and mStatus.
     */
    public class Data {
        File mFile = null;
        String mText = null;
        /**
         * 0 while pending; both VoiceListener callbacks set it to 1, so a failed segment also
         * counts as done.
         */
        int mStatus = 0;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Data) {
                Data data = (Data) o;
                return TextUtils.equals(mText, data.mText);
            }
            return false;
        }
    }

    /**
     * Ends one segment: removes it from mMap, marks mStatus 1, and wakes its stream once if that
     * stream is not already working. mFile must be set, because both callbacks log its name.
     */
    public class VoiceListener implements HttpListener<File> {
        private Data mSegment;

        public VoiceListener(Data segment) {
            mSegment = segment;
        }

        @Override
        public void onSuccess(File file) {
            PaicLog.i(TAG, "onSuccess " + mSegment.mFile.getName());
            // Looks up the session the segment was filed under and removes the segment from mMap
            // in the same step.
            String id = mMap.remove(mSegment);
            mSegment.mStatus = 1;
            if (mCallback != null) {
                synchronized (this) {
                    SyntheticInputStream stream = mIndex.get(id);
                    if (stream != null && !stream.isWorking()) {
                        stream.setWorking(true);
                        Message.obtain(mHandler, what_each, id).sendToTarget();
                    }
                }
            }
        }

        @Override
        public void onFailure(int code, String desc, Throwable e) {
            PaicLog.e(TAG, "onFailure " + mSegment.mFile.getName() + " " + code + " " +
                    desc);
            String id = mMap.remove(mSegment);
            mSegment.mStatus = 1;
            if (mCallback != null) {
                synchronized (this) {
                    SyntheticInputStream stream = mIndex.get(id);
                    if (stream != null && !stream.isWorking()) {
                        stream.setWorking(true);
                        if (mHandler != null)
                            Message.obtain(mHandler, what_each, id).sendToTarget();
                    }
                }
            }
        }

        @Override
        public void onSttsProgress(long length, int progress) {
            HttpProgress.reportProgress(this, length, progress);
        }
    }

    /**
     * Receives all output; when it is null the handler callback consumes every message without
     * acting, and the network callbacks report no errors.
     */
    private final PaicSyntheticListener mCallback;
    /**
     * Bytes handed to the listener per what_each tick, and also the number of buffered bytes a 206
     * reply must reach before playback starts.
     */
    private int mSize;
    /**
     * Milliseconds between two what_each ticks, and the wait used when resuming.
     */
    private int mDelay;
    /**
     * Message codes handled by mSttsCall; every one of them is posted to mHandler with the session
     * id as obj.
     */
    private final int what_each = 101;
    private final int what_pause = 102;
    private final int what_resume = 103;
    private final int what_start_jet = 104;
    private final int what_transform = 105;
    private final int what_request_again = 106;
    /**
     * Set once the server has no more audio for the session (reply 200 or 410); until then the
     * what_each loop keeps waiting for more bytes instead of finishing.
     */
    private boolean mAlreadyFinish;
    /**
     * Sum of decoded PCM bytes received, used only in log lines.
     */
    private float mTotalLength = 0;
    /**
     * Progress lengths summed across polling replies; divided by the reported percent to estimate
     * the full audio length kept in mPredictTotalLength.
     */
    private float mDownLoadTotalLength = 0;
    private float mPredictTotalLength = 0;
    /**
     * Bytes already handed to the listener, the numerator of onSpeakProgress.
     */
    private int mSpeakProgress;
    /**
     * Guards what_start_jet so playback starts once per session.
     */
    private boolean mAlreadyJet;
    /**
     * Segment to session id; filled in transform2 and emptied by VoiceListener.
     */
    private Map<Data, String> mMap = new Hashtable<>();
    /**
     * Session id to the stream that VoiceListener wakes; stop() resets every entry and clears the
     * map.
     */
    private Map<String, SyntheticInputStream> mIndex = new Hashtable<>();
    /**
     * Boxed copy of the received PCM; only its size is used, to decide when a 206 reply has
     * buffered enough to start playback.
     */
    private List<Byte> mPcmByteList = new ArrayList<>();
    private HandlerThread mThread;
    private Handler mHandler;

    private boolean mLock = false;
    /**
     * Directory for the cached .pcm file; when null, nothing is written.
     */
    private File mCache;
    /**
     * Every request Call of the current session, cancelled when transform2 starts the next one.
     */
    private List<Call> mCallList = new ArrayList<>();

    private HttpTask mTask;
    /**
     * Set when a request fails; once set, it keeps the initial request's success handler from
     * starting the poll.
     */
    private boolean mHandCancel = false;

    /**
     * Read position in mOriginByteArray: the bytes before it have already gone to the listener.
     */
    private int mReadCount = 0;
    /**
     * All PCM of the current session in arrival order; each part is appended with concat into a
     * new array.
     */
    private byte[] mOriginByteArray = new byte[0];
    /**
     * Id of the session being played; polling replies and what_each messages carrying another id
     * are dropped, and stop sets it to empty.
     */
    private String mCurrentVoiceId = "";
    private boolean mIsPlaying = false;


    /**
     * Text and config of the latest transform call, read by transform2 when what_transform runs.
     */
    private String mTx;
    private Map<String, Object> mConfig;

    private synchronized void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Returns a followed by b in a new array: for example, 3 bytes plus 2 bytes gives 5, with b
     * starting at index 3. If either input is null, the result is empty and the bytes of both are
     * lost.
     */
    private byte[] concat(byte[] a, byte[] b) {
        if (a == null || b == null) return new byte[0];
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * size and delay set the chunk size in bytes and the pause in ms between chunks; the handler
     * thread is started here and stopped by release.
     */
    public SyntheticVoice(PaicSyntheticListener callback, int size, int delay) {
        mCallback = callback;
        mSize = size;
        mDelay = delay;
        init();
    }


    @SuppressLint("HandlerLeak")
    private void init() {
        // All playback messages and the transform2 and requestAgain runnables run on this one
        // thread, one at a time in queue order.
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper(), mSttsCall);
    }

    /**
     * Falls back to the current millis as text when no Context is available or the id is null or
     * empty, so the result is never empty.
     */
    private static String getAndroidId() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) {
            return "" + System.currentTimeMillis();
        }
        @SuppressLint("HardwareIds") String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return "" + System.currentTimeMillis();
        }
        return id;
    }

    private String getSessionId() {
        String androidId = getAndroidId();
        // Keeps only the ASCII letters and digits of the device id.
        String id = TextUtils.isEmpty(androidId) ? "" : androidId.replaceAll("[^0-9a-zA-Z]", "");
        // The millis value drops its first 5 digits: 1234567890123 gives 67890123, so
        // "STTS_67890123" is 13 characters and at most 16 characters of the device id fit before
        // the cut to 29.
        String sessionId = "STTS_" + ("" + System.currentTimeMillis()).substring(5) + id;
        return sessionId.length() > 29 ? sessionId.substring(0, 29) : sessionId;
    }

    /**
     * Runs on the handler thread from what_transform. It resets playback state and the handler
     * thread, then sends one initial synthesis request per non-empty segment, and the success of
     * that request starts the requestAgain polling loop. It returns the id it was given.
     */
    private synchronized String transform2(String string, Map<String, Object> config, String id) {

        // Replaces the HandlerThread and the Handler, so everything posted below goes to a fresh
        // queue.
        resetAll();

        List<Data> list = split(string);

        pause("");
        mHandler.removeCallbacksAndMessages(null);
        mOriginByteArray = new byte[0];
        mReadCount = 0;
        mAlreadyFinish = false;
        // Cancels every request still open from the previous session before the list is reused.
        for (Call call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        // From here on, polling replies carrying another id are ignored.
        mCurrentVoiceId = id;

        mHandCancel = false;


        mPcmByteList.clear();
        mTotalLength = 0;
        mDownLoadTotalLength = 0;
        mPredictTotalLength = 0;
        mSpeakProgress = 0;
        mAlreadyFinish = false;
        mAlreadyJet = false;

        String vid = "", sceneId = "";
        Map<String, Object> extend = new HashMap<String, Object>();
        // Defaults sent when a key is missing or holds the wrong type.
        int vol = 0, pit = 0, smooth = 0, spd = 0;

        if (config != null) {
            if (config.containsKey("vid")) {
                try {
                    vid = (String) config.get("vid");
                    if (vid == null) vid = "";
                } catch (Exception e) {
                    PaicLog.e(TAG, "vid must be String");
                }
            }
            if (config.containsKey("vol")) {
                try {
                    // The cast unboxes an Integer; any other type, such as a Long, throws and is
                    // caught, leaving 0.
                    vol = (int) config.get("vol");
                } catch (Exception e) {
                    vol = 0;
                    PaicLog.e(TAG, "vol must be int [-100,100])");
                }
            }
            if (config.containsKey("pit")) {
                try {
                    pit = (int) config.get("pit");
                } catch (Exception e) {
                    pit = 0;
                    PaicLog.e(TAG, "pit must be int [-100,100])");
                }
            }
            if (config.containsKey("smooth")) {
                try {
                    smooth = (int) config.get("smooth");
                } catch (Exception e) {
                    smooth = 0;
                    PaicLog.e(TAG, "smooth must be int [0,1,2] one of them. )");
                }
            }
            if (config.containsKey("spd")) {
                try {
                    spd = (int) config.get("spd");
                } catch (Exception e) {

                    spd = 0;
                    PaicLog.e(TAG, "spd must be int [-100,100])");
                }
            }
            if (config.containsKey("sceneId")) {
                try {
                    sceneId = (String) config.get("sceneId");
                } catch (Exception e) {
                    PaicLog.e(TAG, "sceneId must be String");
                }
            }
            if (config.containsKey("extendParam")) {
                try {
                    // A value that is not a Map throws ClassCastException here, and the empty map
                    // is kept.
                    extend = (Map<String, Object>) config.get("extendParam");
                } catch (Exception e) {
                    PaicLog.e(TAG, "extendMap parameter must be Map<String,Object>");
                }
            }
        }

        // Out-of-range values are reset to 0, not clamped: vol 150 is sent as 0. pit and smooth
        // are sent as given.
        if (vol > 100 || vol < -100) vol = 0;
        if (spd > 100 || spd < -100) spd = 0;

        for (int i = 0; i < list.size(); i++) {
            Data data = list.get(i);
            // Empty text sends no request, so no callback follows for it.
            if (TextUtils.isEmpty(data.mText)) continue;

            mMap.put(data, id);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Authorization", "Bearer " + PaicTokenHttp.getInstance().getToken());
            headers.put("X-Auth-Type", "App_Token");
            headers.put("Content-Type", "application/json");
            headers.put("client", PaicTokenHttp.getInstance().getClient());
            headers.put("wiseapmNetwork", "");
            // salt is the current time in ms, so it differs between requests.
            headers.put("salt", System.currentTimeMillis() + "");


            Map<String, Object> prod = new HashMap<>();
            prod.put("cid", "admin");
            // requestId and sessionId both carry the session id; requestAgain sends the same pair
            // to poll for this text's audio.
            prod.put("requestId", id);
            prod.put("sessionId", id);
            prod.put("sceneId", sceneId == null ? "" : sceneId);
            prod.put("appId", PaicTokenHttp.getInstance().getAppId());
            prod.put("vid", vid);
            prod.put("extendParam", extend);

            Map<String, Object> tts = new HashMap<>();
            prod.put("ttsParam", tts);
            tts.put("vid", vid);
            tts.put("vol", vol);
            tts.put("spd", spd);
            tts.put("pit", pit);
            tts.put("smooth", smooth);
            tts.put("text", data.mText);

            // Picks the endpoint for the configured environment; PROXY prepends a stored gateway
            // address, and a status not listed leaves the URL empty.
            Status status = PaicTokenHttp.getInstance().getStatus();

            String stts = "";
            switch (status) {
                case PRD:
                    stts = "https://tts.example:30007/gateway/voice/v1/tts";
                    break;
                case PROXY:
                    stts = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/tts";
                    break;
                case STG:
                    stts = "https://tts-stg.example:30073/gateway/voice/v1/tts";
                    break;
                case PRD_INNER:
                    stts = "http://tts-inner.example:80/voice/v1/tts";
                    break;
                case STG_INNER:
                    stts = "http://tts-stg-inner.example:80/voice/v1/tts";
                    break;
            }

            HttpTask task = PaicTokenHttp.getInstance().getTask();
            // Without a task, no request is sent and nothing reports back.
            if (task != null) {

                Call call = task.stts(stts, headers, prod, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String result) {

                        try {

                            JSONObject object = new JSONObject(result);
                            String code = object.getString("resultCode");
                            String msg = object.getString("resultMsg");

                            // resultCode "0" means the job was accepted; the audio is then fetched
                            // by polling through what_request_again, unless a failure has set
                            // mHandCancel.
                            if ("0".equals(code)) {
                                if (!mHandCancel && mHandler != null) {
                                    Message.obtain(mHandler, what_request_again, id).sendToTarget();
                                }

                            } else {

                                // Any other code goes to onError with the full reply JSON.
                                if (mCallback != null) {
                                    mCallback.onError(id, object.toString());
                                }
                                PaicLog.e(TAG, "code " + code + "  " + msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mCallback != null) {
                                mCallback.onError(id, e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        // Failures of an older session are ignored.
                        if (!id.equals(mCurrentVoiceId)) return;
                        PaicLog.e(TAG, msg);
                        mHandCancel = true;
                        if (mCallback != null) {
                            mCallback.onError(id, "fails:  code=" + code + " desc" + msg + " netError:" + throwable.toString());
                        }
                        PaicLog.e(TAG, "fails:  code=" + code + " desc" + msg + " netError:" + throwable.toString());
                    }

                    @Override
                    public void onSttsProgress(long length, int percent) {
                        HttpProgress.reportProgress(this, length, percent);
                    }
                });
                if (mCallList != null) {
                    mCallList.add(call);
                }
            }
        }

        return id;
    }


    /**
     * Polls the server for the audio of session id, sending only the ids and vid, and feeds
     * mOriginByteArray from the reply. Replies 206 and 204 call it again through
     * what_request_again, so it loops until a 200, a 410, another code, a parse error or a network
     * failure.
     */
    private void requestAgain(final String id, Map<String, Object> config) {
        HttpTask task = PaicTokenHttp.getInstance().getTask();

        String vid = "";
        if (config != null) {
            vid = (String) config.get("vid");
            if (vid == null) vid = "";
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("X-Authorization", "Bearer " + PaicTokenHttp.getInstance().getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("Content-Type", "application/json");
        headers.put("wiseapmNetwork", "");
        headers.put("client", PaicTokenHttp.getInstance().getClient());

        Map<String, Object> prod = new HashMap<>();
        prod.put("cid", "admin");
        prod.put("requestId", id);
        prod.put("sessionId", id);
        prod.put("appId", PaicTokenHttp.getInstance().getAppId());
        prod.put("vid", vid);

        Map<String, Object> tts = new HashMap<>();
        prod.put("ttsParam", tts);
        tts.put("vid", vid);

        Status status = PaicTokenHttp.getInstance().getStatus();

        String stts = "";
        switch (status) {
            case PRD:
                stts = "https://tts.example:30007/gateway/voice/v1/tts";
                break;
            case PROXY:
                stts = SpfUtil.getString("sp_gateway_proxy", "") + "/gateway/voice/v1/tts";
                break;
            case STG:
                stts = "https://tts-stg.example:30073/gateway/voice/v1/tts";
                break;
            case PRD_INNER:
                stts = "http://tts-inner.example:80/voice/v1/tts";
                break;
            case STG_INNER:
                stts = "http://tts-stg-inner.example:80/voice/v1/tts";
                break;
        }

        // Start time, used only to log how long the reply took.
        final long before = System.currentTimeMillis();
        if (task != null) {

            Call call = task.stts(stts, headers, prod, new HttpListener<String>() {

                @Override
                public void onSuccess(String result) {
                    // Holds the engine lock, so appends here do not interleave with transform,
                    // transform2 or stop(id), which take the same lock.
                    synchronized (SyntheticVoice.this) {
                    // A reply for a session that is no longer current is dropped.
                    if (!id.equals(mCurrentVoiceId)) return;
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("resultCode");
                        PaicLog.e("sttsCode", "sttsCode: " + code + "  time" + (System.currentTimeMillis() - before) + "ms");
                        switch (code) {
                            // 200 is the last part of the audio: it is appended, then the session
                            // is marked finished so what_each flushes the tail.
                            case "200":
                                String data = object.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    // data is base64 without line breaks, decoded to raw PCM
                                    // bytes.
                                    byte[] pcm = Base64.decode(data, Base64.NO_WRAP);
                                    byte[] concat = concat(mOriginByteArray, pcm);
                                    mOriginByteArray = concat;
                                    mTotalLength += pcm.length;
                                    mLock = true;
                                    for (Byte b : pcm) {
                                        mPcmByteList.add(b);
                                    }
                                    mLock = false;
                                    PaicLog.e(TAG, mTotalLength + "   finish 200");
                                    PaicLog.e(TAG, mPcmByteList.size() + "   finish 200 list size");
                                    PaicLog.e(TAG, mOriginByteArray.length + "   finish 200  array");
                                    // Writes the whole session audio so far, not just this part,
                                    // as id + "_.pcm" in the cache directory on a background
                                    // thread.
                                    if (mCache != null) {
                                        if (!mCache.exists()) {
                                            mCache.getParentFile().mkdirs();
                                            mCache.mkdirs();
                                        }
                                        File file = new File(mCache, id + "_.pcm");
                                        writeFile(mOriginByteArray, file.getAbsolutePath());
                                    }
                                }
                                // This is the last data, so playback starts even with fewer
                                // than mSize bytes buffered. mAlreadyJet keeps this to one
                                // start per voice, and later chunks are fed by the what_each loop.
                                if (!mAlreadyJet) {
                                    mAlreadyJet = true;
                                    Message.obtain(mHandler, what_start_jet, id).sendToTarget();
                                }
                                mAlreadyFinish = true;
                                break;
                            // 204 means no audio yet: the poll is repeated after 500 ms, plus the
                            // 50 ms that what_request_again adds, about 550 ms in all.
                            case "204":
                                if (mHandler != null)
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message.obtain(mHandler, what_request_again, id).sendToTarget();
                                        }
                                    }, 500);
                                break;
                            // 206 is a partial result: it is appended, and the next poll is sent
                            // at once.
                            case "206":
                                String audioBase64 = object.getString("data");
                                if (!TextUtils.isEmpty(audioBase64)) {
                                    byte[] pcm = Base64.decode(audioBase64, Base64.NO_WRAP);

                                    byte[] concat = concat(mOriginByteArray, pcm);
                                    mOriginByteArray = concat;
                                    mTotalLength += pcm.length;

                                    mLock = true;
                                    for (Byte b : pcm) {
                                        mPcmByteList.add(b);
                                    }
                                    mLock = false;
                                    PaicLog.e(TAG, mPcmByteList.size() + " onsuccess size");

                                    // Playback starts once mSize bytes are buffered. With mSize
                                    // 3200 and two 2000-byte parts, the first leaves 2000 and
                                    // waits, and the second makes 4000 and starts.
                                    if (mPcmByteList.size() >= mSize && !mAlreadyJet) {
                                        mAlreadyJet = true;
                                        Message.obtain(mHandler, what_start_jet, id).sendToTarget();
                                    }
                                }
                                if (mHandler != null) {
                                    Message.obtain(mHandler, what_request_again, id).sendToTarget();
                                }
                                break;
                            // 410 means the server has nothing more: no data is appended, and if
                            // mAlreadyJet is still false, no playback starts for this session.
                            case "410":
                                mAlreadyFinish = true;
                                break;
                            default:
                                if (mCallback != null) {
                                    mCallback.onError(id, object.toString());
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        if (mCallback != null) {
                            mCallback.onError(id, e.toString());
                        }
                    }
                    }
                }

                @Override
                public void onFailure(int code, String msg, Throwable throwable) {
                    // Only the current session reports the failure; the poll is not retried.
                    if (!id.equals(mCurrentVoiceId)) return;
                    PaicLog.e(TAG, "fails:  code=" + code + " desc" + msg + " netError:" + throwable.toString());
                    if (mCallback != null) {
                        mCallback.onError(id, "fails:  code=" + code + " desc" + msg + " netError:" + throwable.toString());
                    }
                    if (mCallback != null) {
                        mHandCancel = true;
                    }
                }

                @Override
                public void onSttsProgress(long length, int percent) {
                    // Each progress report adds its length, and the total is estimated from the
                    // percent: 40000 bytes at 25 gives 40000 / 0.25 = 160000.
                    mDownLoadTotalLength += length;
                    mPredictTotalLength = mDownLoadTotalLength / ((float) percent / 100);
                    PaicLog.e("guagua", mDownLoadTotalLength + ":" + percent + "pred总长度：" + mPredictTotalLength);
                }
            });
            if (mCallList != null) {
                mCallList.add(call);
            }
        }
    }


    /**
     * Runs every playback step and every delayed request on the handler thread; each message
     * carries the session id as obj.
     */
    private final Handler.Callback mSttsCall = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Chunk size for this message; each branch that sends audio builds its own array.
            int offset = mSize;
            byte[] targetByteArray = new byte[offset];

            Object o = msg.obj;
            String voiceId = "";
            if (o != null) {
                voiceId = o.toString();
            }

            if (mCallback == null) return true;
            switch (msg.what) {
                // One tick of the playback loop; it reschedules itself every mDelay ms until the
                // buffer is drained and the session is finished.
                case what_each:
                    if (mCurrentVoiceId.equals(voiceId)) {
                        try {
                            // A full chunk is available. With 10000 bytes and mSize 3200, the
                            // first chunk comes from what_start_jet, then ticks send 3200 and
                            // 3200, leaving 400 for the final branch.
                            if (mOriginByteArray.length - mReadCount >= offset) {
                                targetByteArray = new byte[offset];
                                System.arraycopy(mOriginByteArray, mReadCount, targetByteArray, 0, offset);

                                mCallback.onBufferProgress(voiceId, targetByteArray);
                                mSpeakProgress += offset;
                                try {
                                    // Percent of the predicted length, rounded to one decimal:
                                    // 1234 of 10000 bytes gives 12.34, times 10 is 123.4, rounded
                                    // to 123, so 12.3.
                                    float progress = Math.round(((float) mSpeakProgress / (float) mPredictTotalLength) * 100 * 10) / 10f;
                                    // 100 is held back here; the final flush reports 100 once.
                                    if (progress != 100)
                                        mCallback.onSpeakProgress(voiceId, progress);
                                } catch (Exception e) {

                                }
                                mIsPlaying = true;
                                mReadCount += offset;
                                if (mHandler != null)
                                    mHandler.sendMessageDelayed(Message.obtain(mHandler, what_each, voiceId), mDelay);
                            } else {
                                // No more audio will come: the remainder, which may be empty, is
                                // sent, 100 and completion are reported, and the loop ends because
                                // nothing is rescheduled.
                                if (mAlreadyFinish) {
                                    int length = mOriginByteArray.length - mReadCount;
                                    targetByteArray = new byte[length];
                                    System.arraycopy(mOriginByteArray, mReadCount, targetByteArray, 0, mOriginByteArray.length - mReadCount);
                                    mCallback.onBufferProgress(voiceId, targetByteArray);
                                    mSpeakProgress += length;
                                    mIsPlaying = false;
                                    mCallback.onSpeakProgress(voiceId, 100);
                                    mCallback.onBufferCompleted(voiceId, 0);
                                } else {
                                    if (mHandler != null)
                                        mHandler.sendMessageDelayed(Message.obtain(mHandler, what_each, voiceId), mDelay);
                                }
                            }
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.toString());
                            mIsPlaying = false;
                        }
                    }
                    break;
                // Stops the loop by removing queued what_each ticks for this id; the buffer and
                // read position stay, so resume continues where playback left off.
                case what_pause:
                    mIsPlaying = false;
                    if (mHandler != null)
                        mHandler.removeMessages(what_each, voiceId);
                    if (mCallback != null)
                        mCallback.onSpeakPaused(voiceId, 1);
                    break;
                // Restarts the loop after mDelay from the saved read position.
                case what_resume:
                    if (mHandler != null)
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, what_each, voiceId), mDelay);
                    mCallback.onSpeakResumed(voiceId, 1);
                    break;
                // Sends the first chunk and onSpeakBegin, then starts the timed loop. The first
                // chunk is shorter than offset when less audio is available.
                case what_start_jet:
                    targetByteArray = new byte[Math.min(offset, mOriginByteArray.length - mReadCount)];
                    try {

                        System.arraycopy(mOriginByteArray, mReadCount, targetByteArray, 0, targetByteArray.length);

                        mReadCount += targetByteArray.length;
                        mCallback.onBufferProgress(voiceId, targetByteArray);
                        mSpeakProgress += targetByteArray.length;
                        mIsPlaying = true;
                        mCallback.onSpeakBegin(voiceId);
                        if (mHandler != null)
                            mHandler.sendMessageDelayed(Message.obtain(mHandler, what_each, voiceId), mDelay);
                    } catch (Exception e) {
                        PaicLog.e(TAG, e.toString());
                        mIsPlaying = false;
                    }
                    break;
                // Starts the new session on this thread 50 ms later, with the mTx and mConfig
                // current at that time.
                case what_transform:
                    if (mHandler != null) {

                        final String finalId = voiceId;
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        transform2(mTx, mConfig, finalId);
                                    }
                                }, 50);
                    }
                    break;
                // Sends the next poll 50 ms later.
                case what_request_again:
                    if (mHandler != null) {
                        final String finalId1 = voiceId;
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        requestAgain(finalId1, mConfig);
                                    }
                                }, 50);
                    }
                    break;
            }
            return true;
        }
    };


    /**
     * Quits the current handler thread and starts a new one with a new Handler; anything still
     * queued on the old Handler is removed.
     */
    private void resetAll() {
        release();
        init();
    }


    /**
     * The whole string becomes one segment, and mFile stays null.
     */
    private List<Data> split(String string) {
        ArrayList<Data> list = new ArrayList<Data>();
        Data data = new Data();
        data.mText = string;
        list.add(data);
        return list;
    }


    @Override
    public boolean isSpeaking() {
        // True while the what_each loop is sending chunks; pause, stop, the final flush and a
        // caught error set it false.
        return mIsPlaying;
    }

    @Override
    public synchronized void release() {
        if (mThread != null) {
            // quitSafely lets the looper finish messages already due; the removal below drops the
            // rest.
            mThread.quitSafely();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void pause(String id) {
        // Cleared at once, so isSpeaking reflects the pause before the message runs.
        mIsPlaying = false;
        if (mHandler != null)
            Message.obtain(mHandler, what_pause, id).sendToTarget();
    }

    @Override
    public void resume(String id) {
        if (mHandler != null)
            Message.obtain(mHandler, what_resume, id).sendToTarget();
    }

    @Override
    public synchronized void stop(String id) {
        mIsPlaying = false;
        pause(id);
        // Emptying the id makes the what_each loop and late polling replies ignore the old
        // session.
        mCurrentVoiceId = "";
    }

    @Override
    public void setCache(File file) {
        mCache = file;
    }

    @Override
    public synchronized String transform(String string, Map<String, Object> config) {

        PaicTokenHttp.getInstance().getTask();
        String id = getSessionId();
        mCurrentVoiceId = id;
        mSpeakProgress = 0;

        PaicLog.e("stts_sid", id);
        mHandler.removeMessages(0);
        // Drops the previous session's queued chunks and polls.
        mHandler.removeCallbacksAndMessages(null);
        mTx = string;
        mConfig = config;
        // An expired token is renewed first; what_transform is sent only after renewal succeeds,
        // and a renewal error is reported with the new id.
        if (PaicTokenHttp.getInstance().isTokenExpire()) {
            PaicTokenHttp.getInstance().token(new PaicTokenHttp.InitListener() {
                @Override
                public void onError(int i, String s) {
                    PaicLog.e(TAG, "token onerror " + s);
                    if (mCallback != null) {
                        mCallback.onError(id, s);
                    }
                }

                @Override
                public void onSuccess() {
                    PaicLog.i(TAG, "token onSuccess");
                    if (mHandler != null) {
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Message.obtain(mHandler, what_transform, id).sendToTarget();
                                    }
                                }, 50);
                    }
                }
            });
            return id;
        }

        if (mHandler != null) {
            mHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Message.obtain(mHandler, what_transform, id).sendToTarget();
                        }
                    }, 50);
        }

        return id;
    }

    /**
     * 生成文件
     */
    public void writeFile(final byte[] array, final String writePath) {
        // The success callback reports the id current at call time, while the error path reads
        // mCurrentVoiceId when the write fails and reports nothing if it is empty.
        final String voiceId = mCurrentVoiceId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Replaces any earlier file at this path with the given bytes.
                    try (FileOutputStream fos = new FileOutputStream(writePath)) {
                        fos.write(array);
                    }
                    if (mCallback != null) {
                        mCallback.onCachedSoundFilePath(voiceId, writePath);
                    }
                } catch (Exception e) {
                    if (mCallback != null && !TextUtils.isEmpty(mCurrentVoiceId)) {
                        mCallback.onError(mCurrentVoiceId, e.toString());
                    }
                }
            }
        }).start();

    }

    /**
     * Resets every stream registered in mIndex and forgets them all; the map is copied first, so
     * the loop walks a snapshot after mIndex is emptied.
     */
    public synchronized void stop() {

        Map<String, SyntheticInputStream> map = new Hashtable<>(mIndex);
        if (mIndex != null) {
            mIndex.clear();
        }
        for (Map.Entry<String, SyntheticInputStream> entry : map.entrySet()) {
            SyntheticInputStream stream = entry.getValue();
            if (stream != null) {
                stream.reset();
            }
        }

    }
}
