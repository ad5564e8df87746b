/*
 * Stand-in for the EyeCool face liveness SDK (com.eyecool, a device SDK with a native engine and a
 * licence file, not served): the engine's global settings that the capture screens set.
 */
package com.eyecool;

public class Constants {
    /** How long the engine waits for a face or an action, in milliseconds. */
    public static long TIME_OUT_DELAY_MS = 30_000L;
}
