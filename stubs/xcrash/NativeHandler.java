// Stand-in for xCrash's NativeHandler (com.iqiyi.xcrash:xcrash-android-lib), the JNI bridge to the
// native crash and ANR catcher (libxcrash.so), which cannot load on the JVM. It installs no native
// handler: Java crashes are still caught by the library's own JavaCrashHandler; native crashes and
// the native ANR trace are not captured.
package xcrash;

import android.content.Context;

class NativeHandler {
    private static final NativeHandler instance = new NativeHandler();

    private NativeHandler() {
    }

    static NativeHandler getInstance() {
        return instance;
    }

    int initialize(Context ctx, ILibLoader libLoader, String appId, String appVersion, String logDir,
                   boolean crashEnable, boolean crashRethrow, int crashLogcatSystemLines,
                   int crashLogcatEventsLines, int crashLogcatMainLines, boolean crashDumpElfHash,
                   boolean crashDumpMap, boolean crashDumpFds, boolean crashDumpNetworkInfo,
                   boolean crashDumpAllThreads, int crashDumpAllThreadsCountMax,
                   String[] crashDumpAllThreadsWhiteList, ICrashCallback crashCallback,
                   boolean anrEnable, boolean anrRethrow, boolean anrCheckProcessState,
                   int anrLogcatSystemLines, int anrLogcatEventsLines, int anrLogcatMainLines,
                   boolean anrDumpFds, boolean anrDumpNetworkInfo, ICrashCallback anrCallback,
                   ICrashCallback anrFastCallback) {
        return 0;
    }

    void notifyJavaCrashed() {
    }

    void testNativeCrash(boolean runInNewThread) {
    }
}
