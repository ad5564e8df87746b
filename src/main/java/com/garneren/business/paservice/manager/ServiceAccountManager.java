package com.garneren.business.paservice.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the service accounts the signed-in user has with the partner services, by service id. */
public final class ServiceAccountManager {
    private static final ServiceAccountManager INSTANCE = new ServiceAccountManager();
    private final Map<String, String> accountCache = new ConcurrentHashMap<>();

    private ServiceAccountManager() {
    }

    public static ServiceAccountManager getInstance() {
        return INSTANCE;
    }

    /** Cleared when the user signs out, so the next user starts without accounts. */
    public Map<String, String> getAccountCache() {
        return accountCache;
    }
}
