/*
 * Result of a card read: a card ID and number plus a nested CardInfo that mirrors a TsmCard.
 * fillFromCard turns a TsmCard and each of its CardRecord entries into CardInfo and
 * CardRecordInfo. For each record it keeps only the AID, serial number and card type. The city
 * code is not touched by that conversion and has to be set separately through setCityCode.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.tsm.entity.general.CardRecord;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 读卡接口响应结果
 *
 */
public class JsyktCardInfoResponse extends JsyktBaseResponse {

    private String cardId;// 卡ID
    private String cardNo;
    private CardInfo cardInfo;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * 卡信息
     */
    public static class CardInfo {
        private String cardNo;
        private String cardState;
        private String cardVersion;
        private String cardUid;
        private String cityCode;
        private List<CardRecordInfo> records;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardVersion() {
            return cardVersion;
        }

        public void setCardVersion(String cardVersion) {
            this.cardVersion = cardVersion;
        }

        public void setCardUid(String cardUid) {
            this.cardUid = cardUid;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setRecords(List<CardRecordInfo> records) {
            this.records = records;
        }

        /**
         * Copies UID, version, number and status from the card, with the status landing in
         * cardState, then rebuilds the record list. TsmCard.getCardUid gives an empty string
         * instead of null. TsmCard.getRecords creates an empty list when none is set, so a card
         * without records yields an empty records list here rather than null.
         */
        public void fillFromCard(TsmCard card) {
            setCardUid(card.getCardUid());
            setCardVersion(card.getCardVersion());
            setCardNo(card.getCardNo());
            setCardState(card.getCardStatus());
            // A fresh list replaces whatever records were set before, so calling this twice does
            // not duplicate entries. A record's source field is not carried over.
            List<CardRecordInfo> items = new ArrayList<>();
            for (CardRecord item : card.getRecords()) {
                CardRecordInfo recordInfo = new CardRecordInfo();
                recordInfo.setAid(item.getAid());
                recordInfo.setSerialNo(item.getSerialNo());
                recordInfo.setCardType(item.getCardType());
                items.add(recordInfo);
            }
            setRecords(items);
        }
    }

    public static class CardRecordInfo {
        private String serialNo;
        private String cardType;
        private String aid;

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }

}
