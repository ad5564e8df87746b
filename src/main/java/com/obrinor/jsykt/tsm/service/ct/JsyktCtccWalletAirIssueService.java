/*
 * Air-issue service that, when bound, also binds to an external wallet package's SE operation
 * service and passes the resulting ISeOprService to its CtccAirIssueConnection. onCreate builds
 * that connection around the cached CtccAirIssueSession. onBind binds the external service if its
 * package is installed and returns the connection as this service's binder. onUnbind releases the
 * external binding.
 */
package com.obrinor.jsykt.tsm.service.ct;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obrinor.jsykt.util.Logger;
import com.obrinor.jsykt.util.PackageUtils;
import com.obrinor.jsykt.tsm.service.AirBinder;
import com.obrinor.jsykt.tsm.service.cu.AirIssueBase;
import com.obrinor.jsykt.tsm.service.cu.JsyktAirIssueService;

import ctcc.mwallet.open.aidl.ISeOprService;

public class JsyktCtccWalletAirIssueService extends JsyktAirIssueService {
    private CtccAirIssueSession session;
    private CtccAirIssueConnection connection;
    private ISeOprService ctccService;
    // 是否已调用bindService
    private boolean ctccServiceBound;

    /**
     * Called asynchronously some time after bindCtccService, so right after onBind the connection
     * has no external service yet. On disconnect only this class's field is cleared;
     * setCtccService is not called again.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.i("bind ctcc service connected");
            ctccService = ISeOprService.Stub.asInterface(iBinder);
            connection.setCtccService(ctccService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.i("unbind ctcc service");
            ctccService = null;
        }

    };

    @Override
    public void onCreate() {
        Logger.i("ctcc service onCreate");
        super.onCreate();
        // createHelper returns the cached session, so this connection and getSession work on the
        // same CtccAirIssueSession.
        connection = new CtccAirIssueConnection(createHelper(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        Logger.i("ctcc service onBind");
        try {
            // A missing package, or an exception while binding, is only logged. The connection is
            // still returned, without an external service set.
            if (PackageUtils.isPackageInstalled(this, "chinatelecom.mwallet.open")) {
                bindCtccService();
            } else {
                Logger.e("no ctcc opennfc exist...");
            }
        } catch (Exception e) {
            Logger.e("connect to ctcc service fail..." + e.getMessage());
        }
        return connection;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unbindCtccService();
        return super.onUnbind(intent);
    }

    /**
     * Creates the session on first call and returns the same instance on every later call.
     */
    @Override
    protected AirIssueBase createHelper() {
        if (session == null) {
            session = new CtccAirIssueSession();
        }
        return session;
    }

    @Override
    protected AirBinder createBinder(AirIssueBase base) {
        return new CtccAirIssueConnection(base, this);
    }

    public CtccAirIssueSession getSession() {
        return session;
    }

    /**
     * 绑定opennfc service
     */
    private void bindCtccService() {
        Logger.e("ServiceConnection", "+++++++++++++++++++++bindCTCCService+++++++++++");
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("chinatelecom.mwallet.open.service.SeOprService");
        serviceIntent.setPackage("chinatelecom.mwallet.open");
        this.bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
        // The flag lets unbindCtccService unbind only after a bind was requested. Resetting it
        // there keeps a second onUnbind from unbinding again.
        ctccServiceBound = true;
    }

    /**
     * 解绑定opennfc service
     */
    private void unbindCtccService() {
        if (serviceConnection != null && ctccServiceBound) {
            this.unbindService(serviceConnection);
            ctccServiceBound = false;
        }
    }

}
