/*
 * Handles a bridge call by only logging its parameter; it neither queries a device nor answers
 * through the callback.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

/**
 * Description: 获取蓝牙设备所有服务(service)
 */
public class GetBLEDeviceServicesBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        // Logged under the same BlueBehavior tag as the connection-close handler.
        Log.d("BlueBehavior", param);
    }
}
