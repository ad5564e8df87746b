/*
 * The binder a service returns. It holds one session, fixed at construction, and passes each
 * AirBinder call to the same method on that session with the same arguments and callback. Whether
 * an operation succeeds is decided entirely by the session.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.app.Service;

import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.entity.general.CardOrder;
import com.obrinor.jsykt.tsm.entity.general.OperationResult;
import com.obrinor.jsykt.tsm.entity.general.RechargeOrder;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.service.AirBinder;

/** Hands each operation to the service's wallet session. */
public class AirIssueBinder extends AirBinder {
    /**
     * Protected so that subclasses can reach their own session type; the telecom connection casts
     * it to set the SE service.
     */
    protected final AirIssueBase helper;
    /**
     * The owning service, kept for subclasses.
     */
    protected final Service service;

    public AirIssueBinder(AirIssueBase helper, Service service) {
        this.helper = helper;
        this.service = service;
    }

    @Override
    public void getCplc(ResultCallback<String> callback) { helper.getCplc(callback); }

    @Override
    public void readCardInfo(ResultCallback<TsmCard> callback, String aid, String appId) { helper.readCardInfo(callback, aid, appId); }

    @Override
    public void enrollCard(CardOrder order, ResultCallback<OperationResult> callback) { helper.enrollCard(order, callback); }

    @Override
    public void rechargeCard(RechargeOrder order, ResultCallback<OperationResult> callback) { helper.rechargeCard(order, callback); }

    @Override
    public void checkIssueConditions(ResultCallback<Object> callback) { helper.checkIssueConditions(callback); }
}
