/*
 * Handles a bridge call by logging its parameter and telling the shared BLE helper to close the
 * phone's Bluetooth adapter, passing along the calling context. The page gets no reply through the
 * callback.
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
 * Description: 关闭[本机蓝牙适配器]
 */
public class CloseBluetoothAdapterBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        Log.d("BLEClose", param);
        BleFastUtils.getInstance(context).closeBle(context);
    }
}
