/*
 * Mutable settings for one session, with getters for the engines to read. Scene, vad times,
 * decibel reporting and music muting go through setters. Noise suppression, encoding and the file
 * paths are public fields that callers assign directly and read back through getters. Defaults are
 * pcm, vad windows of 5, every switch off and empty strings.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * Settings of one recognition session, read by the engines on begin. Vad times count one-second
 * ticks; encoding is "pcm" or "speex".
 */
public class EngineParams {
    public String mSceneID = "";
    public Object extendParam = "";
    /**
     * Read through isNoiseSuppression and has no setter, so callers assign this field directly.
     */
    public boolean OPEN_NS = false;
    public String mEncoding = "pcm";
    public String mAsrFilePath = "";
    public String mCustomFileName = "";
    public String mRecorderFileFolderPath = "";
    private int vadEndTime = 5;
    private int vadStartTime = 5;
    private boolean openDecibel = false;
    private boolean muteBackgroundMusic = false;

    public String getSceneID() {
        return mSceneID;
    }

    public void setSceneID(String sceneID) {
        mSceneID = sceneID;
    }

    public int getVadEndTime() {
        return vadEndTime;
    }

    public void setVadEndTime(int vadEndTime) {
        this.vadEndTime = vadEndTime;
    }

    public int getVadStartTime() {
        return vadStartTime;
    }

    public void setVadStartTime(int vadStartTime) {
        this.vadStartTime = vadStartTime;
    }

    public boolean isOpenDecibel() {
        return openDecibel;
    }

    public void setOpenDecibel(boolean openDecibel) {
        this.openDecibel = openDecibel;
    }

    /**
     * Returns muteBackgroundMusic; callers must use the getter's name exactly as it is spelled.
     */
    public boolean ismMuteBackgroundMusic() {
        return muteBackgroundMusic;
    }

    public void setMuteBackgroundMusic(boolean mute) {
        muteBackgroundMusic = mute;
    }

    public boolean isNoiseSuppression() {
        return OPEN_NS;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public String getAsrFilePath() {
        return mAsrFilePath;
    }

    public String getCustomFileName() {
        return mCustomFileName;
    }

    public String getRecorderFileFolderPath() {
        return mRecorderFileFolderPath;
    }
}
