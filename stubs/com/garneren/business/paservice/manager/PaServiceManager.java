package com.garneren.business.paservice.manager;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the partner-services SDK (bill top-ups and car services; its billing service is
 * not in this project): each start says the service is not available.
 */
public final class PaServiceManager {
    private static final PaServiceManager INSTANCE = new PaServiceManager();

    public static PaServiceManager getInstance() {
        return INSTANCE;
    }

    public BusinessService getBusinessService() {
        return new BusinessService();
    }

    public RechargeService getRechargeService() {
        return new RechargeService();
    }

    private static void unavailable(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "该服务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static final class BusinessService {
        public void startBusiness(Activity activity, String business) {
            unavailable(activity);
        }
    }

    public static final class RechargeService {
        public void startRecharge(Activity activity, int type) {
            unavailable(activity);
        }
    }
}
