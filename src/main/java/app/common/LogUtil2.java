/*
 * Wraps android.util.Log so that output appears only when AppBuildConfig.isDebug() is true. The
 * context variants use the caller's simple class name as the tag. Error output is split into
 * chunks of up to 3000 characters, so long content is not cut off by logcat's per-entry limit.
 */
package app.common;

import android.content.Context;
import android.util.Log;

import appinfo.AppBuildConfig;

public class LogUtil2 {
    public static void logErrorForContext(Context context, String content){
        logErrorChunked(context.getClass().getSimpleName(), content);
    }

    public static void logDebug(String tag,String content){
        if (AppBuildConfig.isDebug()){
            Log.d(tag, content + "  ");
        }
    }

    public static void logInfo(String tag,String content){
        if (AppBuildConfig.isDebug()){
            Log.i(tag, content + "  ");
        }
    }

    public static void logInfoForContext(Context context, String content){
        logInfo(context.getClass().getSimpleName(), content);
    }

    public static void logErrorChunked(String tag,String content){
        int debug_length = 3000;
        if (AppBuildConfig.isDebug()){
            // For example, 7000 characters are logged as 3000, then 3000, then the last 1000
            // followed by two spaces.
            while(debug_length<content.length()){
                Log.e(tag,content.substring(0,debug_length));
                content = content.substring(debug_length,content.length());
            }
            Log.e(tag,content + "  ");
        }
    }
}
