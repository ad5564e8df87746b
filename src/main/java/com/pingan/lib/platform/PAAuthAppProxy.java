/*
 * One eagerly created instance holds the Application set by init. Public static fields hold city,
 * platform name, auth type and theme colour, and any class can rewrite them. The hosts are not
 * stored here but read from UrlConstants on each call.
 */
package com.pingan.lib.platform;

import android.app.Application;
import android.content.Context;

import com.pingan.lib.platform.user.UrlConstants;

/** The auth SDK's application state: its context, the city and platform the server names, and the theme. */
public class PAAuthAppProxy {
    /**
     * City and platform name start empty until something assigns them.
     */
    public static String CITY = "";
    public static String PLATFORM_NAME = "";
    public static String PA_AUTH_TYPE = "";
    /**
     * CertifySuccActivity passes this to Color.parseColor, so it must stay in a form that method
     * accepts.
     */
    public static String THEME_COLOR = "#1E90FF";

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final PAAuthAppProxy INSTANCE = new PAAuthAppProxy();
    private Application application;
    private boolean isDebug;
    private String versionName;

    public static PAAuthAppProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this so setIsDebug and setVersionName can be chained after it.
     */
    public PAAuthAppProxy init(Application application, boolean isDebug) {
        this.application = application;
        this.isDebug = isDebug;
        return this;
    }

    public PAAuthAppProxy setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public PAAuthAppProxy setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * Returns null until init has been called.
     */
    public Context getContext() {
        return application;
    }

    /**
     * Reads UrlConstants.HOST at each call, so it reflects later changes there.
     */
    public String getHost() {
        return UrlConstants.HOST;
    }

    public String getH5Host() {
        return UrlConstants.WEBHOST;
    }
}
