package com.garnonia.pavc.crm.sdk.speech.library.log;

/** Replaces PaicLog's console output; type is an android.util.Log priority. */
public interface PaicILog {
    void log(int type, String tag, String msg, Throwable tr);
}
