package com.garneren.lib.base;

import android.app.Application;
import android.content.Context;

import com.garneren.lib.userbase.user.util.UserManagerImpl;

/**
 * The base layer's entry: the app context, the hosts the app set at start, and the user (and
 * account) manager.
 */
public final class AppProxy {
    private static final AppProxy INSTANCE = new AppProxy();

    private Application application;
    private boolean debug;
    private String host;
    private String h5Host;
    private String versionName;
    private int envType;

    private AppProxy() {
    }

    public static AppProxy getInstance() {
        return INSTANCE;
    }

    public AppProxy init(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
        return this;
    }

    public AppProxy setHost(String host) {
        this.host = host;
        return this;
    }

    public AppProxy setH5Host(String h5Host) {
        this.h5Host = h5Host;
        return this;
    }

    public AppProxy setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /** The server environment the app runs against; 2 is the staging one. */
    public AppProxy setEnvType(int envType) {
        this.envType = envType;
        return this;
    }

    public int getEnvType() {
        return envType;
    }

    /** Whether the app runs against the production servers (any environment but staging). */
    public boolean isProductionEvn() {
        return envType != 2;
    }

    public String getHost() {
        return host;
    }

    public String getH5Host() {
        return h5Host;
    }

    public Context getContext() {
        return application;
    }

    public UserManagerImpl getUserManager() {
        return UserManagerImpl.getInstance();
    }

    public UserManagerImpl getAccountManager() {
        return UserManagerImpl.getInstance();
    }
}
