/*
 * Treats a string as empty when it is null or holds only space characters.
 */
package com.garneren.lib.company;

import androidx.annotation.Nullable;

public class StringUtils {
    public static boolean isEmpty(@Nullable String msg) {
        if (msg == null || msg.replace(" ", "").length() == 0)
            return true;

        return false;
    }
}
