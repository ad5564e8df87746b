package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the audio files of several segments back to back, skipping each 44-byte header.
 */
class SyntheticInputStream {
    private final List<SyntheticVoice.Data> dataList = new ArrayList<>();
    private byte[] cache;
    boolean started = false;
    private InputStream inputStream;
    private int index = 0;
    private boolean working;

    public SyntheticInputStream(@NonNull List<SyntheticVoice.Data> data) {
        dataList.addAll(data);
        // An empty list is rejected so that dataList.get(index) always has an element.
        if (dataList.size() < 1) throw new IllegalArgumentException("can not be zero");
    }

    public long getTotalLength() {
        try {
            return dataList.get(index).mFile.length();
        } catch (Exception e) {
            PaicLog.e("SyntheticInputStream", e.toString());
            // Falls back to 1 when the current file's length can't be read.
            return 1;
        }
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * Returns x as the status (1 data, 0 segment not ready, -1 failure) and y as the number of
     * bytes placed in buffer.
     */
    public Point read(byte[] buffer) {
        Point point = new Point(0, 0);
        if (inputStream == null) {
            SyntheticVoice.Data data = dataList.get(index);
            switch (data.mStatus) {
                // The segment is not ready yet. The stream stays null, so the next call checks it
                // again.
                case 0:
                    point.x = 0;
                    break;
                case -1:
                    point.x = -1;
                    break;
                default:
                    try {
                        PaicLog.e("SyntheticVoice", data.mText + " " + data.mFile.length());
                        inputStream = new FileInputStream(data.mFile);
                        // skip the 44-byte WAV header
                        byte[] head = new byte[44];
                        try {
                            inputStream.read(head);
                        } catch (IOException e) {
                            PaicLog.e("SyntheticVoice", e.getMessage(), e);
                        }
                        point.x = 1;
                    } catch (FileNotFoundException e) {
                        PaicLog.e("SyntheticVoice", e.getMessage(), e);
                        point.x = -1;
                    }
                    break;
            }
            if (point.x < 1) return point;
        }
        boolean eof = false;
        try {
            if (cache != null) {
                // Bytes held back by an earlier call go first, so the order is kept. They must fit
                // in buffer, so callers pass a buffer of the same size each time.
                System.arraycopy(cache, 0, buffer, 0, point.y = cache.length);
                int len = inputStream.read(buffer, point.y, buffer.length - point.y);
                if (len > -1) {
                    eof = false;
                    point.y += len;
                } else eof = true;
                cache = null;
            } else {
                int rl = inputStream.read(buffer);
                if (rl > -1) {
                    point.y += rl;
                } else eof = true;
            }
            point.x = 1;
        } catch (IOException e) {
            PaicLog.e("SyntheticVoice", e.getMessage(), e);
            point.x = -1;
            eof = true;
        }
        // Moves on when the read hit end of stream or left the buffer short, and a later segment
        // exists.
        if ((eof || point.y < buffer.length) && index < dataList.size() - 1) {
            final SyntheticVoice.Data data = dataList.get(++index);
            switch (data.mStatus) {
                case 0:
                    // The next segment is pending, so the bytes read so far are kept in cache and
                    // the call reports none.
                    cache = new byte[point.y];
                    System.arraycopy(buffer, 0, cache, 0, cache.length);
                    point.x = 0;
                    point.y = 0;
                    break;
                case -1:
                    point.x = -1;
                    break;
                default:
                    try {
                        PaicLog.e("SyntheticVoice", data.mText + " " + data.mFile.length());
                        inputStream.close();
                        inputStream = new FileInputStream(data.mFile);
                        // skip the 44-byte WAV header
                        byte[] head = new byte[44];
                        try {
                            inputStream.read(head);
                        } catch (IOException e) {
                            PaicLog.e("SyntheticVoice", e.getMessage(), e);
                        }
                        // Fills the rest of the buffer from the next segment. For example, 1000
                        // bytes already in a 4096-byte buffer leave room for up to 3096 more.
                        int len = inputStream.read(buffer, point.y, buffer.length - point.y);
                        if (len > -1) {
                            point.y += len;
                        }
                    } catch (IOException e) {
                        PaicLog.e("SyntheticVoice", e.getMessage(), e);
                        point.x = -1;
                    }
                    break;
            }
        }
        return point;
    }


    /**
     * Rewinds to the first segment and drops held-back bytes. The working flag is left as it is.
     */
    public void reset() {
        cache = null;
        index = 0;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                PaicLog.e("SyntheticVoice", e.getMessage(), e);
            }
            inputStream = null;
        }
    }

    public void setWorking(boolean working) {
        this.working = working;
    }
}
