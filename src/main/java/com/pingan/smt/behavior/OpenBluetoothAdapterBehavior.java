/*
 * Starts the shared Bluetooth LE helper for the web page, binding it to the hosting web view
 * activity's application and WebView; the request data is only logged.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ble.BleFastUtils;

import java.io.Serializable;

public class OpenBluetoothAdapterBehavior implements BehaviorHandler, Serializable {
  private PascWebviewActivity activity;

  @Override
  public void handler(Context context, String data, CallBackFunction function, NativeResponse nativeResponse) {
    Log.d("BLEInit", data);
    // The last web view host is kept in a field and reused when a later context is not one. If no
    // host has been seen yet, nothing happens.
    if (context instanceof PascWebviewActivity) {
      activity = (PascWebviewActivity) context;
    }
    if (activity == null) {
      return;
    }
    BleFastUtils.getInstance(context).initBle(activity.getApplication(), context, activity.mWebviewFragment.mWebView, "1");
  }
}
