/*
 * Two formats, 8 kHz and 16 kHz, both with two bytes per sample. PARecorderManager records at
 * getSampleRate; one second at 16 kHz is 32000 bytes.
 */
package com.garnonia.pavc.crm.sdk.speech.library.audio;

/** Mono PCM formats: sample rate and bytes per sample. */
public enum AudioType {
    FORMAT_8K_16bit(8000, 2),
    FORMAT_16K_16bit(16000, 2);

    private final int sampleRate;
    private final int byteCount;

    AudioType(int sampleRate, int byteCount) {
        this.sampleRate = sampleRate;
        this.byteCount = byteCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getByteCount() {
        return byteCount;
    }
}
