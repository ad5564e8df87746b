package com.garneren.lib.log.printer;

/** Where PascLog writes its lines besides Android's log. */
public interface Printer {
    void println(int level, String tag, String msg);
}
