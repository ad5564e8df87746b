/*
 * Stand-in for the AIDL interface of Huawei Wallet's transit-card service
 * (action com.huawei.nfc.action.TRANSIT_OPEN_SERVICE in com.huawei.wallet), a host app with an NFC
 * secure element that no registry serves. Called members only. Like generated AIDL code, a Stub
 * implemented in this process is handed back by asInterface; there is no transport to another
 * process, so a foreign binder gives null.
 */
package com.huawei.nfc.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IHwTransitOpenService extends IInterface {

    String queryCplc() throws RemoteException;

    String queryTrafficCardInfo(String aid, int dataType) throws RemoteException;

    String checkServiceStatus(Map request) throws RemoteException;

    String preIssueCard(Map request) throws RemoteException;

    String issueCard(Map request) throws RemoteException;

    String recharge(Map request) throws RemoteException;

    int checkIssueCardConditions(String issuerId) throws RemoteException;

    String checkIssueConditions(Map request) throws RemoteException;

    abstract class Stub extends Binder implements IHwTransitOpenService {
        private static final String DESCRIPTOR = "com.huawei.nfc.sdk.service.IHwTransitOpenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHwTransitOpenService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHwTransitOpenService ? (IHwTransitOpenService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
