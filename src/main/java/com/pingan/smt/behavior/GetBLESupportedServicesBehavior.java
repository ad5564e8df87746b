/*
 * Handles a bridge call by logging its parameter and asking the shared BLE helper to fetch all
 * services of the device. This handler itself does not answer through the callback.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;

import java.io.Serializable;

/**
 * Description: 获取蓝牙低功耗服务
 */
public class GetBLESupportedServicesBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        Log.d("BLEGetServices", param);
        Gson gson = new Gson();
        //调用蓝牙
        BleFastUtils.getInstance(context).getBleAllServices();
    }
}
