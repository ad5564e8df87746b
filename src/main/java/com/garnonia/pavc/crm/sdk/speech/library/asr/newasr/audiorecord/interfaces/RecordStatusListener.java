package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces;

import java.io.File;

public interface RecordStatusListener {
    void onRecordStart();

    void onRecordData(byte[] data, int size);

    /** error is null when the recording was stopped on request. */
    void onRecordStop(Throwable error);

    void onRecordEnd();

    void onRecordRelease();

    void onSoundOnFile(File file);
}
