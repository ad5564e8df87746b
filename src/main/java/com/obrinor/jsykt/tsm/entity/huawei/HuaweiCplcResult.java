package com.obrinor.jsykt.tsm.entity.huawei;

import java.io.Serializable;

/** The wallet's answer to queryCplc: its result code and message, and the cplc. */
public class HuaweiCplcResult implements Serializable {
    private String resultCode;
    private String resultMsg;
    private CplcData cplcData;

    public String getResultCode() { return resultCode; }

    public String getResultMsg() { return resultMsg; }

    public CplcData getCplcData() { return cplcData; }

    public static class CplcData implements Serializable {
        private String cplc;

        public String getCplc() { return cplc; }
    }
}
