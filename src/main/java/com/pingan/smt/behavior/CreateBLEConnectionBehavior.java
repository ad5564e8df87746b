package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;
import com.pingan.smt.ble.bean.BleConnectionBean;

import java.io.Serializable;

/**
 * Description: 连接Bluetooth device [低功耗蓝牙]
 */
public class CreateBLEConnectionBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction callBackFunction, NativeResponse response) {
        Log.d("BLEConnect", param);
        // param must be JSON carrying deviceId. Gson returns null for a null or empty string, and
        // the call is then ignored.
        BleConnectionBean bleConnectionBean = new Gson().fromJson(param, BleConnectionBean.class);
        if (bleConnectionBean == null) {
            return;
        }
        BleFastUtils.getInstance(context).connectBle(bleConnectionBean.deviceId);
    }
}
