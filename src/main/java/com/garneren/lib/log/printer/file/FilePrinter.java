/*
 * Appends each log line to a file in one folder, with the file name chosen by a date-based
 * generator. The file is reopened for every line, so a name that changes by day starts a new file
 * without any state kept here. The folder is pruned once, by modification time, when the printer
 * is built.
 */
package com.garneren.lib.log.printer.file;

import com.garneren.lib.log.printer.Printer;
import com.garneren.lib.log.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Appends log lines to files in one folder; files older than the save time are deleted when it is built. */
public class FilePrinter implements Printer {
    private final File folder;
    private final DateFileNameGenerator fileNameGenerator;

    FilePrinter(Builder builder) {
        this.folder = new File(builder.folder);
        this.fileNameGenerator = builder.fileNameGenerator;
        File[] files = folder.listFiles();
        // The cutoff is now minus the save time. With the default of 7 days, any file last
        // modified more than a week ago is deleted.
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(builder.fileSaveDays);
        // listFiles returns null when the folder does not exist yet, so a first run prunes
        // nothing.
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public synchronized void println(int level, String tag, String msg) {
        long now = System.currentTimeMillis();
        // Recreates the folder on every write, so lines still land if it was removed after the
        // printer was built.
        folder.mkdirs();
        File file = new File(folder, fileNameGenerator.generateFileName(level, now));
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            // Each line holds the time of day, the numeric level, the tag and the message, e.g.
            // "12:00:00.000 6/Net: timeout" for Log.ERROR.
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now))
                    + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }

    public static class Builder {
        final String folder;
        DateFileNameGenerator fileNameGenerator = new DateFileNameGenerator();
        int fileSaveDays = 7;

        public Builder(String folder) {
            this.folder = folder;
        }

        public Builder fileNameGenerator(DateFileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        /** How many days a log file is kept. */
        public Builder fileSaveTime(int days) {
            this.fileSaveDays = days;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
