package com.garnonia.pavc.crm.sdk.speech.library.utils;

/**
 * Stand-in for the SDK's Speex codec, a JNI wrapper of the native "speexso" library, which cannot
 * load on the JVM. No frame is encoded: encode writes nothing and returns 0, so a session that asks
 * for "speex" encoding sends no audio; the default "pcm" encoding does not use it.
 */
public class Speex {
    private static final Speex INSTANCE = new Speex();

    public static Speex getInstance() {
        return INSTANCE;
    }

    public void init(int sampleRate) {
    }

    public int encode(short[] pcm, int offset, byte[] out, int size) {
        return 0;
    }

    public void free() {
    }
}
