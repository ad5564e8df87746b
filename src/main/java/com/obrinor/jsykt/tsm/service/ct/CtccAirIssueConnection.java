package com.obrinor.jsykt.tsm.service.ct;

import android.app.Service;

import com.obrinor.jsykt.tsm.service.cu.AirIssueBase;
import com.obrinor.jsykt.tsm.service.cu.AirIssueBinder;

import ctcc.mwallet.open.aidl.ISeOprService;

/** The telecom service's binder: its session gets the wallet's SE service when that binds. */
public class CtccAirIssueConnection extends AirIssueBinder {

    public CtccAirIssueConnection(AirIssueBase helper, Service service) {
        super(helper, service);
    }

    public void setCtccService(ISeOprService ctccService) {
        ((CtccAirIssueSession) helper).setService(ctccService);
    }
}
