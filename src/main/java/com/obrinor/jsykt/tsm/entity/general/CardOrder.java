/*
 * Carries the order number of a card issue; JsBridge.issueCard fills it before calling enrollCard.
 */
package com.obrinor.jsykt.tsm.entity.general;

import java.io.Serializable;

public class CardOrder implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
