/*
 * Response for a dynamic code. result is the string 0 on success or 1 on failure, msg explains it,
 * and data holds the code image link.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class QRCodeInfoBean {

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
         * 动态码图片链接
         */
        @SerializedName("qr_no")
        public String qr_no;

    }

}
