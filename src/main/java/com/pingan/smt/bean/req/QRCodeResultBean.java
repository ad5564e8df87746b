/*
 * Response giving a code's state. result is 0 or 1 as a string, and data.use_state is 1 unused, 2
 * used or 3 expired, also as strings.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class QRCodeResultBean {

    /**
     * 0成功，1失败
     */
    @SerializedName("result")
    public String result;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public DataInfo dataInfo;

    public class DataInfo {

        /**
         * 1.未使用，2.已使用，3.已过期
         */
        @SerializedName("use_state")
        public String use_state;

    }

}
