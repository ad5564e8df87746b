/*
 * Splits recorded bytes into 160-byte chunks, converts each to 16-bit samples, and asks a native
 * detector whether it holds speech. The last 50 chunk results sit in a ring, and the state counts
 * as speech when at least 40 are voiced. Each change between speech and silence goes to the
 * callback with a clock that advances 10 per chunk. init, called by the constructor, creates the
 * native instance and release frees it; when disabled, every chunk counts as silent.
 */
package com.garnonia.pavc.crm.sdk.speech.library.processing;

public class VadManager {

    private static native long nativeInit();

    private static native int nativeProcess(long sessionId, int sampleRate, short[] pcmFrame, int frameSize);

    private static native void nativeRelease(long sessionId);

    private long nativeObject;//底层vad实例句柄
    private final boolean nativeEnabled;//底层是否开启
    private int resultIndex = 0; //vad 数据处理临时下标 -- 判断frame 处理
    private boolean[] results;//当前vad数据集合
    private long time = 0L;// 数据叠加
    private int sampleRate;// 采样率
    /**
     * Starts true, so the very first chunk already fires a silence callback while all 50 results
     * are false: time 10, duration 10, isVoice false.
     */
    private boolean lastVoice = true;//上一次是否为语音
    private long lastTime = 0;
    private int mVoicedFramesNeeded; //判定为语音所需的有声帧数
    private short[] frame;//处理数据后的结果数据

    private final byte[] buffer = new byte[160];
    private VadProcessCallback mCallback;

    public VadManager(boolean enabled, int sampleRate) {
        this.sampleRate = sampleRate;
        results = new boolean[50];
        mVoicedFramesNeeded = 40;
        nativeEnabled = enabled;
        init();
    }

    /**
     * The third callback argument is the time since the previous change. For example, a switch at
     * time 400 after one at 10 passes 400 and 390.
     */
    private void calc(String appId) {
        time += 10L;
        int voicedFrames = 0;
        for(boolean item : results){
            if(item) voicedFrames += 1;
        }
        boolean voice = voicedFrames >= mVoicedFramesNeeded;
        if (lastVoice != voice) {
            lastVoice = voice;
            if(mCallback != null){
                mCallback.onVadResult(appId, time, time-lastTime, voice);
            }
            lastTime = time;
        }
    }

    private void frame(String appId, byte[] frameData, int len) {
        int result = 0;
        // The sample array is reused while chunk lengths match, and rebuilt for a shorter final
        // chunk. For example, 400 bytes become chunks of 160, 160 and 80, and the last one gives
        // 40 samples.
        if(frame == null || (frame.length*2) != len){
            frame = new short[len/2];
        }
        Utils.bytesToShorts(frameData, frame, len); //数据转换
        if(nativeEnabled){
            //底层算法
            result = nativeProcess(nativeObject, sampleRate, frame, frame.length);
        }
        // Advances before writing, so the first result lands in slot 1 and the index wraps from 49
        // back to 0.
        resultIndex = resultIndex+1;
        if(resultIndex > results.length -1){
            resultIndex = resultIndex - results.length;
        }
        results[resultIndex] = result == 1;
        calc(appId);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public void init() {
        if(nativeEnabled){
            if (nativeObject != 0)
                release();
            nativeObject = nativeInit(); //本地vad监听
            // A -1 handle is stored as 0, which release treats as nothing to free.
            if(nativeObject == -1){
                nativeObject = 0;
            }
        }
    }

    /**
     * @param id   请求id
     * @param data 本地录音数据
     */
    public void process(String id, byte[] data) {
        int pos;
        for (pos = 0; pos < data.length; pos += buffer.length) {
            int frameLen = Math.min(data.length - pos, buffer.length); //可用帧长
            System.arraycopy(data, pos, buffer, 0, frameLen);//数据分帧
            frame(id, buffer, frameLen);
        }
    }

    public void release() {
        if (nativeObject != 0 && nativeEnabled)
            nativeRelease(nativeObject);
        nativeObject = 0;
    }

    public void setVadProcessCallback(VadProcessCallback callback) {
        mCallback = callback;
    }

    public interface VadProcessCallback{
        public void onVadResult(String appId, long startTime, long endTime, boolean isVoice);
    }
}
