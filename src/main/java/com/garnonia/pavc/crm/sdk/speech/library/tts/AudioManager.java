/*
 * Streams mono PCM bytes to an Android AudioTrack sized from the given AudioType: play() discards
 * queued audio and opens the gate, write() feeds data only while it is open and starts playback on
 * demand, stop() closes it, and release() closes it for good.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

public class AudioManager {
    private int bufferSize;
    private volatile AudioTrack track;
    /**
     * -1 after release, 0 stopped, 1 accepting writes; once -1, play() returns early.
     */
    private int playState = 0;
    private final String TAG = getClass().getSimpleName() + "[" + Integer.toHexString(hashCode()) + "]";

    public AudioManager(int scale) {
        this(AudioType.FORMAT_8K_16bit, scale);
    }

    public int getSize() {
        return bufferSize;
    }

    public AudioManager(AudioType ut, int scale) {
        int format = ut.getByteCount() == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        bufferSize = AudioTrack.getMinBufferSize(ut.getSampleRate(), AudioFormat.CHANNEL_OUT_MONO, format);
        // The buffer is the platform minimum times scale, so scale 4 gives four times the minimum.
        track = new AudioTrack(android.media.AudioManager.STREAM_MUSIC, ut.getSampleRate(), AudioFormat.CHANNEL_OUT_MONO,
                format, bufferSize * scale, AudioTrack.MODE_STREAM);
    }

    public synchronized void play() {
        if (playState < 0) return;
        // Stopping and flushing drops audio left from an earlier stream before writes resume.
        track.stop();
        track.flush();
        if (playState >= 0) playState = 1;
    }

    public synchronized void release() {
        playState = -1;
        track.stop();
        track.flush();
        track.release();
    }

    public synchronized void stop() {
        playState = 0;
        track.stop();
        track.flush();
    }

    public synchronized void write(byte[] buffer, int start, int len) {
        if (playState == 1) {
            track.write(buffer, start, len, AudioTrack.WRITE_BLOCKING);
            // Playback starts only once data is queued; a failure to start is logged, not thrown.
            if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    track.play();
                } catch (Exception e) {
                    PaicLog.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
