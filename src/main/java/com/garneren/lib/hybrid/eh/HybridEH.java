package com.garneren.lib.hybrid.eh;

import android.app.Application;

/** Start of the hybrid "eh" behaviors: keeps the application they run in. */
public class HybridEH {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
