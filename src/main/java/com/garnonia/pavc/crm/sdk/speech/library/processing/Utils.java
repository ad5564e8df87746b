package com.garnonia.pavc.crm.sdk.speech.library.processing;

public final class Utils {
    private Utils() {
    }

    /** Converts len bytes of little-endian 16-bit PCM into out. */
    public static void bytesToShorts(byte[] data, short[] out, int len) {
        for (int i = 0; i + 1 < len && i / 2 < out.length; i += 2) {
            out[i / 2] = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
        }
    }
}
