/*
 * Base wallet session. init and destory bracket its use by setting and clearing the context. Each
 * of the five card operations by default answers its callback with code -999 and a fixed message,
 * without touching any wallet. Subclasses override the operations they can serve, and
 * AirIssueBinder forwards calls to whichever session it holds.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.content.Context;
import android.content.Intent;

import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.entity.general.CardOrder;
import com.obrinor.jsykt.tsm.entity.general.OperationResult;
import com.obrinor.jsykt.tsm.entity.general.RechargeOrder;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;

/**
 * A wallet's air-issue session. Until a wallet is connected every operation answers
 * {@link #ERR_NOT_CONNECTED}; a session for a wallet that can be reached overrides them.
 */
public abstract class AirIssueBase {
    public static final String ERR_NOT_CONNECTED = "-999";

    protected Context context;

    public void init(Context context, Intent intent) {
        this.context = context;
    }

    public void destory() {
        context = null;
    }

    /**
     * Used by the defaults and by subclasses, such as the telecom session while its SE service is
     * unbound, so every not-connected case reports the same code.
     */
    protected void notConnected(ResultCallback<?> callback) {
        callback.onError(ERR_NOT_CONNECTED, "钱包未连接");
    }

    public void getCplc(ResultCallback<String> callback) { notConnected(callback); }

    public void readCardInfo(ResultCallback<TsmCard> callback, String aid, String appId) { notConnected(callback); }

    public void enrollCard(CardOrder order, ResultCallback<OperationResult> callback) { notConnected(callback); }

    public void rechargeCard(RechargeOrder order, ResultCallback<OperationResult> callback) { notConnected(callback); }

    public void checkIssueConditions(ResultCallback<Object> callback) { notConnected(callback); }
}
