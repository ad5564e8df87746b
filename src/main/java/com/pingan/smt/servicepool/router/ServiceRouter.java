package com.pingan.smt.servicepool.router;

import android.app.Activity;

import com.pingan.smt.servicepool.utils.ServicePoolRouterUtil;

/** Opens a service of the service pool by its address, after the pool's checks (login, certification, ...). */
public final class ServiceRouter {
    private ServiceRouter() {
    }

    public static void openService(Activity activity, String route) {
        ServicePoolRouterUtil.servicePoolParser(activity, route);
    }
}
