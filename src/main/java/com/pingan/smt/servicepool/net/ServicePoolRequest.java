package com.pingan.smt.servicepool.net;

import android.content.Context;

import com.garneren.lib.net.resp.BaseRespObserver;
import com.pingan.smt.servicepool.net.resp.ServicePoolResp;

/**
 * The service-pool sync as one request: {@code ServicePoolRequest.with(context).request(observer)}
 * runs {@link PoolBiz#getServicePool} (which stores the pool) and hands its answer to the observer.
 */
public final class ServicePoolRequest {
    private final Context context;

    private ServicePoolRequest(Context context) {
        this.context = context;
    }

    public static ServicePoolRequest with(Context context) {
        return new ServicePoolRequest(context.getApplicationContext());
    }

    public void request(BaseRespObserver<? super ServicePoolResp> observer) {
        PoolBiz.getServicePool(context).subscribe(observer);
    }
}
