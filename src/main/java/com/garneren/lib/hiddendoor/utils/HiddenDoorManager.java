package com.garneren.lib.hiddendoor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "hidden door": the hosts and log switches the app starts with. {@link #init} and the
 * set...Default calls give the defaults; a value saved with {@link #saveValue} (a tester's
 * choice) wins over its default and outlives the process.
 */
public final class HiddenDoorManager {
    public static final String KEY_API_HOST = "apiHost";
    public static final String KEY_H5_HOST = "h5Host";
    public static final String KEY_LOG_PRINT_FILE = "logPrintFile";
    public static final String KEY_LOG_PRINT_ANDROID = "logPrintAndroid";
    public static final String KEY_LOG_CATCH_CRASH = "logCatchCrash";
    public static final String KEY_LOG_REPORT_NET = "logReportNet";
    private static final HiddenDoorManager INSTANCE = new HiddenDoorManager();

    private SharedPreferences prefs;
    private String apiHost;
    private String h5Host;
    private boolean logPrintFile;
    private boolean logPrintAndroid;
    private boolean logCatchCrash;
    private boolean logReportNet;

    public static HiddenDoorManager getInstance() {
        return INSTANCE;
    }

    /** {@code name} names the store of this app's saved choices. */
    public void init(Context context, String apiHost, String h5Host, String name) {
        this.prefs = context.getSharedPreferences("hidden_door_" + name, Context.MODE_PRIVATE);
        this.apiHost = apiHost;
        this.h5Host = h5Host;
    }

    public void setLogPrintFileDefault(boolean open) {
        logPrintFile = open;
    }

    public void setLogPrintAndroidDefault(boolean open) {
        logPrintAndroid = open;
    }

    public void setLogCatchCrashDefault(boolean open) {
        logCatchCrash = open;
    }

    public void setLogReportNetDefault(boolean open) {
        logReportNet = open;
    }

    /** Saves a String or Boolean choice under {@code key}. */
    public void saveValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public String getApiHost() {
        return prefs.getString(KEY_API_HOST, apiHost);
    }

    public String getH5Host() {
        return prefs.getString(KEY_H5_HOST, h5Host);
    }

    public boolean isOpenFilePrinter() {
        return prefs.getBoolean(KEY_LOG_PRINT_FILE, logPrintFile);
    }

    public boolean isOpenAndroidPrinter() {
        return prefs.getBoolean(KEY_LOG_PRINT_ANDROID, logPrintAndroid);
    }

    public boolean isOpenCatchCrash() {
        return prefs.getBoolean(KEY_LOG_CATCH_CRASH, logCatchCrash);
    }

    public boolean isOpenReportNet() {
        return prefs.getBoolean(KEY_LOG_REPORT_NET, logReportNet);
    }
}
