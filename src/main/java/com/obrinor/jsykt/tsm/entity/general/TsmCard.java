/*
 * Serializable card model holding identity, version, status and a list of CardRecord entries.
 * Mode, serial and sub type are set-only here. The UID and record-list getters replace missing
 * values, so readers never get null for those two.
 */
package com.obrinor.jsykt.tsm.entity.general;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TsmCard implements Serializable {
    private String cardNo;

    private String cardUid;
    private String cardVersion;
    private String cardMode;

    private String cardStatus;
    private ArrayList<CardRecord> records;

    private String cardSn;
    private String cardSubType;


    public void setCardSn(String cardSn) {
        this.cardSn = cardSn;
    }

    /**
     * Creates the list on first access, so callers can iterate or add without a null check. The
     * stored list itself is returned, so adding to it changes this card.
     */
    public ArrayList<CardRecord> getRecords() {
        if (records == null) records = new ArrayList<>();
        return records;
    }

    public void setRecords(ArrayList<CardRecord> records) {
        this.records = records;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardSubType(String cardSubType) {
        this.cardSubType = cardSubType;
    }

    /**
     * TextUtils.isEmpty is true for null as well as empty text, so callers get an empty string
     * instead of null.
     */
    public String getCardUid() {
        return (TextUtils.isEmpty(cardUid) ? "" : cardUid);
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
