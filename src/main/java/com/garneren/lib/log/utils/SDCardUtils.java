package com.garneren.lib.log.utils;

import android.content.Context;

import java.io.File;

/** The app's own storage folders. */
public class SDCardUtils {
    /** The folder {@code dir} in the app's external files (or, without them, its internal files), created. */
    public static String getAppDir(Context context, String dir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, dir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
