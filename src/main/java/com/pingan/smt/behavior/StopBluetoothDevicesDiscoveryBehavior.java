/*
 * Stops the ongoing Bluetooth LE scan through the shared helper for this context; the request data
 * is only logged and the page is not called back.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;

import java.io.Serializable;

public class StopBluetoothDevicesDiscoveryBehavior implements BehaviorHandler, Serializable {
  @Override
  public void handler(Context context, String data, CallBackFunction function, NativeResponse nativeResponse) {
    Log.d("BLEStopSearch", data);
    BleFastUtils.getInstance(context).stopSearchBle(context);
  }

}
