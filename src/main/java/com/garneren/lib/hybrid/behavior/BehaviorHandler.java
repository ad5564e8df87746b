package com.garneren.lib.hybrid.behavior;

import android.content.Context;

import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

/**
 * A native ability a page calls by its registered name ("PASC.app.*"). The handler answers the
 * page through {@code function}, usually with {@code response} as JSON.
 */
public interface BehaviorHandler {
    void handler(Context context, String data, CallBackFunction function, NativeResponse response);
}
