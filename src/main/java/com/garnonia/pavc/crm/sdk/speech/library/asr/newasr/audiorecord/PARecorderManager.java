/*
 * One shared microphone recorder. startListening opens a mono 16-bit AudioRecord, can attach a
 * noise suppressor, and starts a reader thread that loops while the recording flag is set, passing
 * each chunk to the listener. stopListening clears the flag, waits up to one second for that
 * thread, then stops the AudioRecord. release frees the suppressor and the record and calls
 * onRecordRelease. A listener sees onRecordStart, then repeated onRecordData, then onRecordEnd; if
 * a start or a read fails it gets onRecordStop with an exception instead.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

/**
 * Records the microphone on its own thread and hands each chunk to the listener.
 */
public class PARecorderManager {
    private static final PARecorderManager INSTANCE = new PARecorderManager();
    private static final int CHUNK = 1280;
    /**
     * Volatile because the reader thread polls this flag while other threads clear it in
     * stopListening or release.
     */
    private volatile boolean recording;
    private boolean aec;
    private AudioRecord record;
    private NoiseSuppressor suppressor;
    private Thread thread;
    private RecordStatusListener listener;

    public static PARecorderManager getInstance() {
        return INSTANCE;
    }

    /** Noise suppression for the next recording, where the device has it. */
    public void openAEC(boolean open) {
        aec = open;
    }

    public boolean isRecording() {
        return recording;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startListening(AudioType type, RecordStatusListener statusListener) {
        if (recording) return;
        listener = statusListener;
        // A null type falls back to 16 kHz. At 8 kHz the same 1280-byte chunk spans 80 ms instead
        // of 40 ms.
        int rate = type == null ? 16000 : type.getSampleRate();
        // Chunks of 1280 bytes, as the engines package them (40 ms at 16 kHz).
        int size = CHUNK;
        // The buffer is at least four chunks (5120 bytes), even where the platform minimum is
        // smaller.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4 * CHUNK);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (aec && NoiseSuppressor.isAvailable()) {
                suppressor = NoiseSuppressor.create(record.getAudioSessionId());
            }
            record.startRecording();
        } catch (RuntimeException e) {
            // A failure while creating or starting the record is reported here with its exception.
            // The recording flag stays false and no thread is started.
            statusListener.onRecordStop(e);
            return;
        }
        recording = true;
        statusListener.onRecordStart();
        // The reader captures this record rather than the field, so it keeps reading the instance
        // it started with even after release sets the field to null.
        final AudioRecord current = record;
        thread = new Thread(() -> read(current, statusListener, size), "PARecorder");
        thread.start();
    }

    private void read(AudioRecord current, RecordStatusListener statusListener, int size) {
        while (recording) {
            // A new array for every read, so an array already handed to the listener is never
            // overwritten by the next read.
            byte[] buffer = new byte[size];
            int read = current.read(buffer, 0, size);
            if (read < 0) {
                recording = false;
                statusListener.onRecordStop(new IllegalStateException("AudioRecord.read " + read));
                return;
            }
            if (read > 0) {
                // Short reads are trimmed to size; for example, 1000 of 1280 bytes gives a
                // 1000-byte array.
                byte[] data = read == size ? buffer : java.util.Arrays.copyOf(buffer, read);
                statusListener.onRecordData(data, read);
            }
        }
        statusListener.onRecordEnd();
    }

    public void stopListening() {
        Thread running;
        synchronized (this) {
            recording = false;
            running = thread;
            thread = null;
        }
        // Skips the join when called from the reader thread itself, for example inside
        // onRecordData, where joining would wait the full second on itself.
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    public synchronized void release() {
        recording = false;
        if (suppressor != null) {
            suppressor.release();
            suppressor = null;
        }
        if (record != null) {
            record.release();
            record = null;
            if (listener != null) listener.onRecordRelease();
        }
        listener = null;
    }
}
