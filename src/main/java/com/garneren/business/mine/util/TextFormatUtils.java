package com.garneren.business.mine.util;

/** Text for the profile's rows. */
public class TextFormatUtils {

    /** Runs of white space (line breaks included) become one space, so a value reads on one row. */
    public static String format(String text) {
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }
}
