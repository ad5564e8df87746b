package com.garneren.lib.base.util;

import java.io.File;

import app.util.AppContextHolder;

/**
 * The app's working folders.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The folder for prepared (compressed) images, created when missing; ends with a separator. */
    public static String getImgFolderPath() {
        File folder = new File(AppContextHolder.app.getFilesDir(), "img");
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
