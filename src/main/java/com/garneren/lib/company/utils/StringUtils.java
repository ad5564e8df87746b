/*
 * Treats null, or a string of only space characters, as empty. Tabs and newlines still count as
 * content.
 */
package com.garneren.lib.company.utils;

import androidx.annotation.Nullable;

public class StringUtils {
    public static boolean isEmpty(@Nullable String s) {
        if (s == null
                || s.replace(" ", "").length() == 0
        ) {
            return true;
        }
        return false;
    }
}
