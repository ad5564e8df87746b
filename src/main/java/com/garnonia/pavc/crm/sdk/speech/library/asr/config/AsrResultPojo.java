/*
 * A recognition server reply: a result code and message, plus a data block holding a packet
 * sequence number, a result time and the result items as a Gson JsonArray. Only the data block and
 * the result time can be set through methods.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

import com.google.gson.JsonArray;

/**
 * Reply of the recognition server. The result items are kept as sent.
 */
public class AsrResultPojo {
    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int voicePkgSeq;
        private long resultTime;
        private JsonArray asrResult;

        public void setResultTime(long resultTime) {
            this.resultTime = resultTime;
        }
    }
}
