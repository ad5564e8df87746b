/*
 * Wallet variant of the air-issue service that returns its own binder2, built in onCreate, instead
 * of the base class's binder. Both binders wrap the single CuccIssueHelper cached by createHelper.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.content.Intent;
import android.os.IBinder;

import com.obrinor.jsykt.tsm.service.AirBinder;
import com.obrinor.jsykt.util.Logger;

/**
 * 江苏卡空发Service（中国联通）
 */
public class JsyktCuccWalletAirIssueService extends JsyktAirIssueService {
    
    private AirIssueBinder binder2;
    
    private CuccIssueHelper cuccHelper;

    @Override
    public void onCreate() {
        Logger.i("cucc service onCreate");
        super.onCreate();
        //初始化binder代理类，属性：空通实例and service
        binder2 = new AirIssueBinder(createHelper(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Called for its side effect: the base initialises the shared helper with the intent, and
        // its returned binder is discarded.
        super.onBind(intent);
        Logger.i("cucc service onBind");
        return binder2;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    protected AirIssueBase createHelper() {
        // Caching makes onCreate and the base initBinder share one helper instance.
        if (cuccHelper == null) {
            cuccHelper = new CuccIssueHelper();
        }
        return cuccHelper;
    }

    @Override
    protected AirBinder createBinder(AirIssueBase helper) {
        return new AirIssueBinder(helper, this);
    }

    public CuccIssueHelper getCuccHelper() {
        return cuccHelper;
    }
}
