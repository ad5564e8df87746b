/*
 * Starts a Bluetooth LE scan for the web page, using options parsed from the JSON request. The
 * hosting web view activity is kept in a field. A missing host, a null bean or a non-numeric
 * option ends the call silently, with no callback to the page.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;
import com.pingan.smt.ble.bean.BleSearchInfoBean;

import java.io.Serializable;

public class StartBluetoothDevicesDiscoveryBehavior implements BehaviorHandler, Serializable {
  private PascWebviewActivity activity;

  @Override
  public void handler(Context context, String data, CallBackFunction function, NativeResponse nativeResponse) {
    Log.d("BLESearch", data);
    if (context instanceof PascWebviewActivity) {
      activity = (PascWebviewActivity) context;
    }
    if (activity == null) {
      return;
    }
    BleSearchInfoBean bleSearchInfoBean =
        new Gson().fromJson(data, BleSearchInfoBean.class);
    if (bleSearchInfoBean == null) {
      return;
    }
    String interval = bleSearchInfoBean.getInterval();
    String allowDuplicatesKey = bleSearchInfoBean.getAllowDuplicatesKey();
    String showPowerAlertKey = bleSearchInfoBean.getShowPowerAlertKey();
    java.util.List<String> serviceUUIDs = bleSearchInfoBean.getServiceUUIDs();
    int intervalValue;
    int allowDuplicatesValue;
    int showPowerAlertValue;
    // interval, allowDuplicatesKey and showPowerAlertKey arrive as strings and must all be decimal
    // integers. A null string also makes parseInt throw NumberFormatException. So interval "500"
    // passes, while "0.5" or a missing key stops the scan.
    try {
      intervalValue = Integer.parseInt(interval);
      allowDuplicatesValue = Integer.parseInt(allowDuplicatesKey);
      showPowerAlertValue = Integer.parseInt(showPowerAlertKey);
    } catch (NumberFormatException e) {
      return;
    }
    BleFastUtils.getInstance(context).searchBle(context, intervalValue,
        allowDuplicatesValue, showPowerAlertValue, serviceUUIDs);


  }
}
