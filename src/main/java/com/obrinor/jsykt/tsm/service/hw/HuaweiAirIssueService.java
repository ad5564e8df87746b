/*
 * Runs as a bound Android service. Each time a client binds, it in turn binds to the wallet app's
 * transit-open service and hands the remote interface it gets back to a binder supplied by the
 * subclass. The binder returned to clients is built in onCreate by createBinder, so onCreate must
 * run before onBind. When the wallet connection arrives, the service stores the interface,
 * rebuilds the user info and passes the interface to the binder. A death recipient linked to the
 * remote binder rebinds if the wallet process dies, and a client unbind releases the wallet
 * connection.
 */
package com.obrinor.jsykt.tsm.service.hw;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.obrinor.jsykt.util.DeviceUtil;
import com.obrinor.jsykt.util.Logger;
import com.obrinor.jsykt.tsm.entity.general.IssueUserInfo;
import com.obrinor.jsykt.tsm.service.BaseService;

/**
 * Huawei Air Issue Service
 */
public abstract class HuaweiAirIssueService extends BaseService {

  /**
   * Remote wallet interface. It is null until onServiceConnected runs and again after
   * onServiceDisconnected, and binderDied rebinds only while it is non-null.
   */
  private IHwTransitOpenService hwService;
  private AbsHuaweiAirIssueBinder binder;
  private IssueUserInfo userInfo;

  @Override
  public void onCreate() {
    super.onCreate();
    binder = createBinder();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The wallet interface arrives later, in onServiceConnected, so a client may get this binder
    // before setWalletService has been called on it.
    bindWalletService();
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    unbindWalletService();
    return super.onUnbind(intent);
  }

  protected abstract AbsHuaweiAirIssueBinder createBinder();

  private void bindWalletService() {
    Logger.e("ServiceConnection", "+++++++++++++++++++++bindWalletService+++++++++++");
    Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");
    intent.setPackage("com.huawei.wallet");
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void unbindWalletService() {
    if (serviceConnection != null) {
      unbindService(serviceConnection);
    }
  }

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      Logger.i("ServiceConnection",
          "++++++++++++++++++on HWServiceConnected++++++++++++++" + componentName
              .getPackageName());
      hwService = IHwTransitOpenService.Stub.asInterface(iBinder);
      initUserInfo();
      binder.setWalletService(hwService);
      try {
        iBinder.linkToDeath(deathRecipient, 0);
        Logger.d("HuaweiAirIssueService", hwService.getClass().getName());
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      Logger.e("ServiceConnection", "+++++++++++++++++++++on HWServiceDisconnected+++++++++++");
      hwService = null;
    }
  };

  private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
    @Override
    public void binderDied() {
      Logger.e("HuaweiAirIssueService", "enter Service binderDied ");
      if (hwService != null) {
        // Unlinks the recipient from the dead binder before rebinding, so the new connection links
        // it afresh in onServiceConnected.
        hwService.asBinder().unlinkToDeath(deathRecipient, 0);
        bindWalletService();
      }
    }
  };


  private void initUserInfo() {
    String imei;
    try {
      imei = DeviceUtil.getImei(getContext());
    } catch (Exception e) {
      imei = "";
    }
    userInfo = new IssueUserInfo();
    userInfo.setUserInfo("TODO-0228_用户信息");
    userInfo.setImei(imei);
    userInfo.setModel(Build.MODEL);
    userInfo.setStatus("00");
  }
}
