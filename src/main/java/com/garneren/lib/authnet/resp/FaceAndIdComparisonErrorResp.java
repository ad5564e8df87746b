package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

/** A refused face comparison as the server words it: its message and the tries left. */
public class FaceAndIdComparisonErrorResp {
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("remainTimes")
        private int remainTimes;

        public int getRemainTimes() {
            return remainTimes;
        }
    }
}
