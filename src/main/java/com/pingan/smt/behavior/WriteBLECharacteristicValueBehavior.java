/*
 * Handles a page call to write to a Bluetooth LE characteristic. The JSON payload gives a service
 * id, a characteristic id and a hex value, which BleFastUtils writes.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;
import com.pingan.smt.ble.bean.BluetoothSetCharacterBean;

import com.clj.fastble.utils.HexUtil;

import java.io.Serializable;

/**
 * Converts the page's hex value to bytes and writes it to the given service and characteristic.
 */
public class WriteBLECharacteristicValueBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        // Logs the raw payload before parsing.
        Log.d("BlueWriteCharacterValue", data);
        Gson gson = new Gson();
        BluetoothSetCharacterBean characterBean = gson.fromJson(data, BluetoothSetCharacterBean.class);
        // A null or empty payload parses to null, and the method returns without writing or
        // replying.
        if (characterBean == null) {
            return;
        }
        // Each pair of hex digits becomes one byte; for example, "0A1B" becomes two bytes.
        byte[] value = HexUtil.hexStringToBytes(characterBean.getValue());
        // No reply is sent through function on this path.
        BleFastUtils.getInstance(context).getWriteCharacteristic(characterBean.getServiceId(), characterBean.getCharacteristicId(), value);
    }
}
