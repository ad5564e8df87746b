/*
 * Empty progress hook: reportProgress accepts its arguments and does nothing.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

public final class HttpProgress<T> {

    // no-op
    public static void reportProgress(HttpListener listener, long length, int percent) {
    }
}
