package com.garneren.lib.log;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.log.printer.Printer;

/**
 * The app's logger: writes to Android's log under the caller's tag, or the configured one ("PascLog"
 * until {@link #init}), and, with the file printer open, to the printers given to init. With crash
 * catching open, an uncaught exception is logged before the previous handler gets it.
 */
public final class PascLog {
    private static String TAG = "PascLog";
    private static boolean androidPrinter = true;
    private static boolean filePrinter;
    private static boolean catchCrash;
    private static boolean reportLog;
    private static LogConfiguration configuration = new LogConfiguration.Builder().build();
    private static Printer[] printers = new Printer[0];
    private static boolean crashHandlerSet;

    private PascLog() {
    }

    public static void openAndroidPrinter(boolean open) {
        androidPrinter = open;
    }

    public static void openFilePrinter(boolean open) {
        filePrinter = open;
    }

    public static void openCatchCrash(boolean open) {
        catchCrash = open;
    }

    /** Whether logs are meant for upload; kept for the app's switches, nothing uploads them. */
    public static void openReportLog(boolean open) {
        reportLog = open;
    }

    public static synchronized void init(Context context, String tag, LogConfiguration config, Printer[] filePrinters) {
        TAG = tag;
        configuration = config;
        printers = filePrinters == null ? new Printer[0] : filePrinters;
        if (!crashHandlerSet) {
            crashHandlerSet = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                if (catchCrash) {
                    e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(e));
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    private static void print(int level, String tag, String msg) {
        String text = String.valueOf(msg);
        if (androidPrinter) {
            Log.println(level, tag, text);
        }
        if (filePrinter && printers.length > 0) {
            String line = configuration.format(text);
            for (Printer printer : printers) {
                printer.println(level, tag, line);
            }
        }
    }

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }
}
