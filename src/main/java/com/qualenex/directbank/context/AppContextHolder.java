/*
 * Holds a single static, mutable String that any code in the process can read or overwrite.
 */
package com.qualenex.directbank.context;

public final class AppContextHolder {
    public static String context;
}
