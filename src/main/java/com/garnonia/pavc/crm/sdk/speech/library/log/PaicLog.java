/*
 * Routes log lines to the console and to rolling text files on disk, with all state static and
 * shared process-wide. Each level method funnels into log(). log() prints only when console
 * logging is on, through an installed PaicILog if set or else android.util.Log. Separately, it
 * appends to a file when saving is on. The openLog overloads set these two switches and the log
 * directory; if no directory is set, saveLogFile resolves one lazily from the app's external files
 * directory via PaicTokenHttp.
 */
package com.garnonia.pavc.crm.sdk.speech.library.log;

import android.text.TextUtils;
import android.util.Log;

import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class PaicLog {

    /**
     * Level values match android.util.Log priorities (VERBOSE 2 up to ERROR 6) because log()
     * passes them straight to Log.println.
     */
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    private static final int LOG_FILE_PER_MAX = 5242880; //5mb
    private static final int LOG_FILE_SIZE_MAX = 200 * 1024 * 1024; //200mb
    private static final String TAG = "PaicLog2.1.7";
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    /**
     * Not thread-safe by itself, but it is only used inside the synchronized saveLogFile, so calls
     * never format concurrently.
     */
    private static SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private static PaicILog log;
    private static boolean isLog;                       //日志打印用
    /**
     * On by default, so lines are written to file even before any openLog call.
     */
    private static boolean isSaveFlag = true;           //日志保存打印用

    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(ERROR, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg, null);
    }

    /**
     * The caller's tag is folded into the message and the fixed TAG becomes the Android tag; the
     * Throwable only reaches the console path, never the file.
     */
    private static void log(int type, String tag, String msg, Throwable tr) {
        if (isLog) {
            if (log != null) {
                log.log(type, TAG, tag + " " + msg, tr);
            } else {
                Log.println(type, TAG, tag + " " + msg);
                if (tr != null) {
                    tr.printStackTrace();
                }
            }
        }
        if (isSaveFlag) {
            saveLogFile(TAG, tag + " " + msg);
        }
    }

    public static void openLog(boolean isOpen) {
        isLog = isOpen;
        if (PaicTokenHttp.getInstance() != null && PaicTokenHttp.getInstance().getContext() != null) {
            PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).getPath() + "/pavcSpeechlog/";
        }
    }

    private static String PATH = "";

    //保存错误日志
    private static synchronized void saveLogFile(String TAG, String LOG) {
        TAG = TextUtils.isEmpty(TAG) ? "--Tag null--" : TAG;
        FileOutputStream fileOutputStream = null;
        try {
            if(TextUtils.isEmpty(PATH)){
                PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).getPath() + "/pavcSpeechlog/";
            }
            // Rollover scan: starting from file 0, each existing file at 5 MB or more moves on to
            // the next numbered name, stopping at the first file that is missing or still under
            // the cap. For example, file 0 at 6 MB and no file 1 means file 1 is created and
            // written.
            String logFileName = "PaicLog" + 0 + ".txt";
            File logFile = new File(PATH, logFileName);
            int nowLogFileNum = 0;
            while (logFile.exists()) {
                long logSize = logFile.length();
                if (logSize < LOG_FILE_PER_MAX) break;
                nowLogFileNum++;
                logFileName = "PaicLog2.1.7" + nowLogFileNum + ".txt";
                logFile = new File(PATH, logFileName);
            }
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(logFile, true);
            // The stream appends, so the channel size is the current file length; a file above 200
            // MB is deleted and this line is dropped rather than written.
            long logSize = fileOutputStream.getChannel().size();
            if (logSize > LOG_FILE_SIZE_MAX) {
                fileOutputStream.close();
                logFile.delete();
                return;
            }
            fileOutputStream.write((DateFormat.format(new Date()) + "/" + TAG + "=====>>[" + LOG + "]\n").getBytes());
            fileOutputStream.flush();
        } catch (IOException | RuntimeException ex) {
            if (isLog) Log.e(PaicLog.TAG, ex.toString());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void setLog(PaicILog iPavcLog) {
        log = iPavcLog;
    }

    public static void v(String tag, String msg) {
        log(VERBOSE, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(ERROR, tag, msg, tr);
    }

    public static void openLog(boolean islog, boolean isSaveFile, String logPath) {
        isLog = islog;
        isSaveFlag = isSaveFile;
        // A non-empty explicit path wins; otherwise the app's external files directory is used
        // when a token instance exists.
        if (!TextUtils.isEmpty(logPath)) {
            PATH = logPath;
        } else if (PaicTokenHttp.getInstance() != null) {
            PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).getPath() + "/pavcSpeechlog/";
        }
    }

    public static void openLog(boolean islog, boolean isSaveFile) {
        isLog = islog;
        isSaveFlag = isSaveFile;
        if (PaicTokenHttp.getInstance() != null) PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).getPath() + "/pavcSpeechlog/";
    }
}
