package com.pingan.authInterface.listener;

import com.google.gson.n_2;

/**
 * Receives the outcome of the IPAAuth operations that take a callback.
 */
public interface IPaCallback {
    void onComplete(n_2 result);
}
