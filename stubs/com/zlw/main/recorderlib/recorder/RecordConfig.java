package com.zlw.main.recorderlib.recorder;

/**
 * Stand-in for the recording settings of the zlw recorder library
 * (com.zlw.main:recorderlib, not served by the registries here): format, sample rate and
 * channel count, with the members the app calls.
 */
public class RecordConfig {

    public enum RecordFormat {
        WAV(".wav");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private int sampleRate = 16000;
    private int channels = 1;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setChannels(int channels) {
        this.channels = channels;
        return this;
    }

    public int getChannels() {
        return channels;
    }
}
