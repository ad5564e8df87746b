package com.garneren.lib.net.download;

import android.content.Context;

/**
 * The network layer's download manager. Only its start is called in this app: it keeps the
 * application context and the limits the app starts it with; nothing downloads through it.
 */
public class DownLoadManager {
    private static final DownLoadManager INSTANCE = new DownLoadManager();
    private Context context;
    private int[] limits;

    public static DownLoadManager getDownInstance() {
        return INSTANCE;
    }

    public void init(Context context, int... limits) {
        this.context = context.getApplicationContext();
        this.limits = limits;
    }
}
