package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;
import com.pingan.smt.ble.bean.BluetoothGetCharacterBean;

import java.io.Serializable;

/**
 * Description: 获取蓝牙设备某个服务中的所有特征值(characteristic)。
 */
public class GetBLEDeviceCharacteristicsBehavior implements BehaviorHandler, Serializable {
    /**
     * callBackFunction is not invoked here. The work is handed to the shared BleFastUtils
     * instance.
     */
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        Log.d("BLEGetCharacteristics", param);
        // param must be JSON carrying deviceId and serviceId. A null or empty param makes Gson
        // return null, and the call is then ignored.
        BluetoothGetCharacterBean bluetoothGetCharacterBean = new Gson().fromJson(param, BluetoothGetCharacterBean.class);
        if (bluetoothGetCharacterBean == null) {
            return;
        }
        BleFastUtils.getInstance(context).getServiceCharacteristics(bluetoothGetCharacterBean.getDeviceId(), bluetoothGetCharacterBean.getServiceId());
    }
}
