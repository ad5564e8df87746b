package com.pingan.business.auth.module.util;

import java.util.UUID;

public final class UUIDUtils {
    private UUIDUtils() {
    }

    /** A random UUID without its dashes. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
