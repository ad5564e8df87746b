/*
 * Single-method callback that hands an operation's result back as a Gson JsonObject.
 */
package com.pingan.authInterface.listener;

import com.google.gson.JsonObject;

public interface IPaCallback {
    void onComplete(JsonObject result);
}
