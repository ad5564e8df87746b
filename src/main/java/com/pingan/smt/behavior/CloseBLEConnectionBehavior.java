/*
 * Handles a bridge call from the web page by logging the raw parameter and asking the shared BLE
 * helper to drop its device connection. It sends nothing back through the callback.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;

import java.io.Serializable;

/**
 * Description: 断开与Bluetooth device 的[低功耗蓝牙连接]
 */
public class CloseBLEConnectionBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        Log.d("BlueBehavior", param);
        // The helper is fetched on each call with this context, and no result or error reaches the
        // page from here.
        BleFastUtils.getInstance(context).disConnectBle();
    }
}
