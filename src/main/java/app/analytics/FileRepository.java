package app.analytics;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class FileRepository {
    public static final Json scope;

    public static final Json getScope() {
        return scope;
    }

    /**
     * Uploads the crash record with its log file; the continuation receives whether the server
     * took it.
     */
    public static final Object saveFile(CrashTrackData data, File file, Continuation<? super Boolean> continuation) {
        return CrashReportUploader.INSTANCE.upload(data, file, continuation);
    }

    static {
        // Built once at class load and shared by every caller of getScope.
        scope = JsonKt.Json(Json.Default, JsonConfigurer.INSTANCE);
    }
}
