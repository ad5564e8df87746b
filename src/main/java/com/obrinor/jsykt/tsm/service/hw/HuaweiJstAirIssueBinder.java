/*
 * Ties one card to the binder base: getIssuerId and getCardIdentifier both return the same BusCard
 * code, so the two always match.
 */
package com.obrinor.jsykt.tsm.service.hw;

import com.obrinor.jsykt.constant.BusCard;

/** The Jiangsu transit card in Huawei Wallet. */
public class HuaweiJstAirIssueBinder extends AbsHuaweiAirIssueBinder {

    public HuaweiJstAirIssueBinder(HuaweiAirIssueService airIssueService) {
        super(airIssueService);
    }

    @Override
    protected String getIssuerId() {
        return BusCard.JstIssueCard.getCode();
    }

    @Override
    protected String getCardIdentifier() {
        return BusCard.JstIssueCard.getCode();
    }
}
