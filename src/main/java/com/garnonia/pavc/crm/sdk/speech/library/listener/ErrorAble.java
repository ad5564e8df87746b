/*
 * Anything that can report an error as a code and a message.
 */
package com.garnonia.pavc.crm.sdk.speech.library.listener;

public interface ErrorAble {
    void onError(int code, String msg);
}
