/*
 * Overrides only getCplc; the other operations keep the base answer of -999. The SE service
 * arrives through setService, called by the connection class, and stays null until then, so
 * getCplc also answers -999 before the bind.
 */
package com.obrinor.jsykt.tsm.service.ct;

import android.os.RemoteException;
import android.text.TextUtils;

import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.service.cu.AirIssueBase;

import ctcc.mwallet.open.aidl.ISeOprService;

/** The telecom wallet's session: reads the cplc through the wallet's SE service once it is bound. */
public class CtccAirIssueSession extends AirIssueBase {
    private ISeOprService service;

    void setService(ISeOprService service) {
        this.service = service;
    }

    @Override
    public void getCplc(ResultCallback<String> callback) {
        if (service == null) {
            notConnected(callback);
            return;
        }
        try {
            String cplc = service.getCplc();
            // A null or empty CPLC from the service is reported as -99, and a RemoteException from
            // the remote call as -95.
            if (TextUtils.isEmpty(cplc)) {
                callback.onError("-99", "获取cplc失败");
            } else {
                callback.onSuccess(cplc);
            }
        } catch (RemoteException e) {
            callback.onError("-95", "获取cplc异常");
        }
    }
}
