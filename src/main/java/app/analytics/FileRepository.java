package app.analytics;

import java.io.File;
import kotlin.coroutines.Continuation;

public abstract class FileRepository {
    public static final hr.a_2 scope;

    public static final hr.a_2 getScope() {
        return scope;
    }

    /**
     * Passes a CrashReportUploader for data and file, with a null third argument, plus the
     * continuation, to gc.h_2.d.
     */
    public static final Object saveFile(CrashTrackData data, File file, Continuation continuation) {
        return gc.h_2.d(new CrashReportUploader(data, file, null), continuation);
    }

    static {
        // Built once at class load and shared by every caller of getScope.
        scope = hr.m_2.b(null, JsonBuilderConfig.INSTANCE, 1, null);
    }
}
