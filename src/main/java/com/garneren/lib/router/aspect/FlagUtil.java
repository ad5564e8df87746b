package com.garneren.lib.router.aspect;

/**
 * Reads the bits of a route's extra flags (the {@code extras} of its {@code @Route}).
 */
public class FlagUtil {

    /** True when every bit of {@code flag} is set in {@code extra}. */
    public static boolean flagIsEnable(int extra, int flag) {
        return (extra & flag) == flag;
    }
}
