/*
 * Base Android service that lazily builds a helper and a binder on the first bind and returns that
 * binder to clients. initBinder asks the subclass for the helper, initialises it with this service
 * and the intent, then has the subclass wrap it in a binder; onUnbind destroys the helper.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrinor.jsykt.tsm.service.AirBinder;

import java.net.UnknownServiceException;

/**
 * AirIssue服务基类
 */
public abstract class AirIssueService extends Service{

    //Binder 代理类
    private AirBinder binder;
    //空发行帮助类
    private AirIssueBase helper;

    /**
     * 初始化binder代理类，已初始化时直接返回
     */
    private void initBinder(Intent intent) throws UnknownServiceException {
        if (binder != null) {
            return;
        }

        helper = createHelper();
        if (helper != null) {
            //初始化空通实例
            helper.init(this, intent);
            //初始化binder代理类
            binder = createBinder(helper);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 创建空发管理类
     */
    protected abstract AirIssueBase createHelper();

    /**
     * 创建binder代理类
     */
    protected abstract AirBinder createBinder(AirIssueBase helper);

    @Override
    public boolean onUnbind(Intent intent) {
        helper.destory();
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            initBinder(intent);
        } catch (UnknownServiceException e) {
            // The exception is only printed; onBind then returns whatever binder holds, which is
            // null if initialisation never finished.
            e.printStackTrace();
        }
        return binder;
    }
}
