/*
 * Result from the Huawei side: numeric status and code, an error message, and optional card data.
 * Each card record carries an index, AID and serial number. Status and code are kept as ints and
 * handed out as decimal strings.
 */
package com.obrinor.jsykt.tsm.entity.huawei;

import java.io.Serializable;
import java.util.List;

public class HuaweiResult implements Serializable {
    private int status;
    private int code;
    private String resultMsg; // 错误描述

    private CardData cardInfo;


    /**
     * Concatenating with an empty string yields the int's decimal text, e.g. status 1 gives "1". A
     * status that was never set reads as "0".
     */
    public String getResultCode() {
        return status + "";
    }

    public String getCodeText() {
        return code + "";
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text such as "12a", so
     * only digit strings (optionally signed) are accepted.
     */
    public void setCode(String code) {
        this.code = Integer.parseInt(code);
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public CardData getCardInfo() {
        return cardInfo;
    }

    public static class CardData {
        private String cardVersion; // 卡版本
        private String cardUid;
        private String cardState; // 卡状态
        private List<CardRecordItem> records; // 卡基本信息列表

        public String getCardVersion() {
            return cardVersion;
        }

        public String getCardUid() {
            return cardUid;
        }

        public String getCardState() {
            return cardState;
        }

        public List<CardRecordItem> getRecords() {
            return records;
        }


        public static class CardRecordItem {
            private int recordIndex;

            private String aid;
            private String serialNo;

            public int getRecordIndex() {
                return recordIndex;
            }

            public String getAid() {
                return aid;
            }

            public String getSerialNo() {
                return serialNo;
            }
        }
    }


}
