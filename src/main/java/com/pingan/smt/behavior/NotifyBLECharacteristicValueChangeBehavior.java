/*
 * Parses the page's JSON into a BluetoothNotifyBean and passes its service id, characteristic id
 * and state to BleFastUtils to change notification on that characteristic; the page gets no reply.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;
import com.pingan.smt.ble.bean.BluetoothNotifyBean;

import java.io.Serializable;

/**
 * 用于开启蓝牙特征值Notify
 */
public class NotifyBLECharacteristicValueChangeBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        // String.valueOf logs a null payload as "null" instead of passing null to Log.d.
        Log.d("BLENotify", String.valueOf(data));
        BluetoothNotifyBean bluetoothNotifyBean = new Gson().fromJson(data, BluetoothNotifyBean.class);
        // Gson returns null for null or empty input, so such a payload stops here without touching
        // Bluetooth.
        if (bluetoothNotifyBean == null) {
            return;
        }
        BleFastUtils.getInstance(context).getServiceCharacteristicNotify(bluetoothNotifyBean.getServiceId(), bluetoothNotifyBean.getCharacteristicId(), bluetoothNotifyBean.getState());
    }
}
