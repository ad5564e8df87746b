package com.garnonia.pavc.crm.sdk.speech.library.utils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** Little-endian 16-bit PCM to samples; an odd last byte is dropped. */
    public static short[] toShortArray(byte[] data) {
        short[] out = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        return out;
    }

    /**
     * Writes the PCM file behind a 44-byte RIFF header. depth is twice the bytes per sample, as
     * the engines pass it (2 * AudioType.getByteCount()), so a sample has 4 * depth bits.
     */
    public static void convertPcmToWav(String pcmPath, String wavPath, int sampleRate, int channels, int depth) {
        int bits = 4 * depth;
        try (FileInputStream in = new FileInputStream(pcmPath); FileOutputStream out = new FileOutputStream(wavPath)) {
            long dataLength = in.getChannel().size();
            int blockAlign = channels * bits / 8;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                    .putShort((short) bits).put("data".getBytes()).putInt((int) dataLength);
            out.write(header.array());
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            PaicLog.e("AudioUtils", e.toString(), e);
        }
    }
}
