/*
 * Fetches the service pool list from the server and keeps the local store in step with it.
 * getServicePool sends the stored version. When the store is empty, it first seeds it from a
 * bundled JSON file. Then, under a shared lock, it either replaces the store or applies the
 * server's additions and removals, and saves the new version. If the row count does not match the
 * server's count afterwards, the stored version is reset to "0".
 */
package com.pingan.smt.servicepool.net;

import android.content.Context;

import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;
import com.pingan.config.manager.ConfigFileManager;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.servicepool.net.params.ServicePoolParam;
import com.pingan.smt.servicepool.net.resp.ServicePoolResp;
import com.pingan.smt.servicepool.utils.CommonUtils;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PoolBiz {

    /**
     * 静态锁
     */
    private static final byte[] mutex = new byte[0];

    public static byte[] getMutex() {
        return mutex;
    }

    //服务池列表请求
    public static Single<ServicePoolResp> getServicePool(final Context context) {
        // This is the version sent with the request. "0" is the default when nothing is stored,
        // and it is also the value the success handler treats as a full reload.
        String version = (String) SPUtils.getInstance().getParam("service_pool_version", "0");
        RespTransformer<ServicePoolResp> transformer = RespTransformer.newInstance();
        return ApiGenerator.createApi(PoolApi.class).getServicePool(AppProxy.getInstance().getHost() + UrlManager.SERVICE_POOL_LIST, new ServicePoolParam("2", CommonUtils.getVersionName(context.getApplicationContext()), version)).compose(transformer)
                .observeOn(Schedulers.io())
                .doOnEvent(new BiConsumer<ServicePoolResp, Throwable>() {
                    @Override
                    public void accept(ServicePoolResp servicePoolResp, Throwable throwable) throws Exception {
                        //当前本地缓存数据为空时，读取json配置文件，作为服务池基础数据
                        if (ServicePoolManager.getInstance().queryServicePoolAll().size() < 1) {
                            ServicePoolResp json = ConfigFileManager.configJsonToModel(context, "smt.servicepool.json", ServicePoolResp.class);
                            ServicePoolManager.getInstance().insertServiceMap(json.serviceList);
                        }
                    }
                })
                .doOnSuccess(new Consumer<ServicePoolResp>() {
                    @Override
                    public void accept(ServicePoolResp servicePoolResp) throws Exception {
                        synchronized (PoolBiz.getMutex()) {
                            // The version is read again under the lock, because another update
                            // holding the same mutex may have changed it since the request was
                            // built.
                            String version = (String) SPUtils.getInstance().getParam("service_pool_version", "0");
                            if ("0".equals(version)) {
                                ServicePoolManager.getInstance().deleteAllData();
                            }
                            //本地版本存储
                            SPUtils.getInstance().setParam("service_pool_version", servicePoolResp.serviceVersion);
                            ServicePoolManager.getInstance().insertServiceList(servicePoolResp.serviceList);
                            List<String> dels = servicePoolResp.deServiceList;
                            if (dels != null && dels.size() > 0) {
                                ServicePoolManager.getInstance().deleteService(servicePoolResp.deServiceList);
                            }
                            ServicePoolManager.getInstance().queryServicePoolAll();
                            // Integer.valueOf throws on a non-numeric count, and the Single
                            // reports that as an error. Example: if the server says 40 but 38 rows
                            // are stored, the version goes back to "0" and the next request
                            // reloads everything.
                            if (ServicePoolManager.getInstance().queryServicePoolAll().size() != Integer.valueOf(servicePoolResp.count)) {
                                SPUtils.getInstance().setParam("service_pool_version", "0");
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
