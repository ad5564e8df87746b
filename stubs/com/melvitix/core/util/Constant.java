/*
 * Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control.
 * Called members only.
 * The framework's settings: the server address (a placeholder, set by the host), the security
 * switches and the plugin actions the start opens.
 */
package com.melvitix.core.util;

import java.util.HashMap;
import java.util.Map;

public final class Constant {
    private Constant() {
    }

    /** The framework's server, ending in "/". */
    public static String Ip = "https://bank.example/";
    public static boolean isDebug = false;
    /** Native menus: the start does not fetch the menu data. */
    public static boolean isNative = false;
    public static boolean isLogin = false;
    public static boolean IsPreventScreenShot = true;
    public static boolean IsEmulatorCheck = true;
    public static boolean IsTaskBackgrounderCheck = true;
    public static boolean needAlarm = true;
    /** The loading dialog's round image and background (drawable ids, 0 for none). */
    public static int AlertImgRoundId = 0;
    public static int AlertImgBgId = 0;
    /** How long the loading dialog waits before it reports a timeout, in ms. */
    public static int timeout = 30000;
    public static Map<String, String> menuDataParams = new HashMap<>();
    /** The plugin actions the start opens: the loading screen, then the main UI. */
    public static String ACTION_LOADING_START = "Loading";
    public static String PLUGIN_UI_START = "MainUI";
}
