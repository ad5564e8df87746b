/*
 * Decides how a log line looks when PascLog hands it to its file printers. The Builder collects
 * the options, and build copies them into final fields, so a configuration never changes
 * afterwards. format then wraps one message with an optional thread line, some caller frames and a
 * border.
 */
package com.garneren.lib.log;

/** How PascLog formats a line: its default tag, and whether the thread, the caller and a border are shown. */
public class LogConfiguration {
    final String tag;
    final boolean threadInfo;
    final int stackTraceDepth;
    final boolean border;

    LogConfiguration(Builder builder) {
        this.tag = builder.tag;
        this.threadInfo = builder.threadInfo;
        this.stackTraceDepth = builder.stackTraceDepth;
        this.border = builder.border;
    }

    String format(String msg) {
        StringBuilder out = new StringBuilder();
        if (threadInfo) {
            out.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // A new Throwable captures the stack of this call, which begins with this method and
        // PascLog's own frames.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            if (shown >= stackTraceDepth) {
                break;
            }
            // Frames from this package and its subpackages are skipped, so the depth counts only
            // callers outside the logger. With depth 2, the first two outside frames are printed
            // and the rest are dropped.
            if (!element.getClassName().startsWith(PascLog.class.getPackage().getName() + ".")) {
                out.append("\tat ").append(element).append('\n');
                shown++;
            }
        }
        out.append(msg);
        if (border) {
            String line = "────────────────────────────────";
            return line + '\n' + out + '\n' + line;
        }
        return out.toString();
    }

    public static class Builder {
        String tag = "PascLog";
        boolean threadInfo;
        /**
         * Zero by default, which prints no frames at all.
         */
        int stackTraceDepth;
        boolean border;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder threadInfoEnable() {
            this.threadInfo = true;
            return this;
        }

        public Builder stackTraceEnable(int depth) {
            this.stackTraceDepth = depth;
            return this;
        }

        public Builder borderEnable() {
            this.border = true;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
