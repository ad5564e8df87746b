/*
 * One application record on a card: serial number, card type, AID and source. It is Serializable
 * so it can travel inside a serialized TsmCard. The source can be set but has no getter here.
 */
package com.obrinor.jsykt.tsm.entity.general;

import java.io.Serializable;

public class CardRecord implements Serializable {
    private String serialNo;
    private String cardType;
    private String aid;
    private String source;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
