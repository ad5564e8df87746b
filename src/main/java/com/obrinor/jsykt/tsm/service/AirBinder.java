/*
 * Every operation answers asynchronously through a ResultCallback instead of returning a value.
 * Clients get this object by casting the IBinder from onServiceConnected, as JsBridge does, so it
 * is usable only when client and service share a process.
 */
package com.obrinor.jsykt.tsm.service;

import android.os.Binder;

import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.entity.general.CardOrder;
import com.obrinor.jsykt.tsm.entity.general.OperationResult;
import com.obrinor.jsykt.tsm.entity.general.RechargeOrder;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;

/** What a bound air-issue service offers its (in-process) clients: the wallet's card operations. */
public abstract class AirBinder extends Binder {

    public abstract void getCplc(ResultCallback<String> callback);

    public abstract void readCardInfo(ResultCallback<TsmCard> callback, String aid, String appId);

    public abstract void enrollCard(CardOrder order, ResultCallback<OperationResult> callback);

    public abstract void rechargeCard(RechargeOrder order, ResultCallback<OperationResult> callback);

    public abstract void checkIssueConditions(ResultCallback<Object> callback);
}
