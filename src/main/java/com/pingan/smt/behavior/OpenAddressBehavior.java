/*
 * Opens the address list screen in pick mode and returns the picked address to the web page as
 * JSON. The handler starts that screen for a result and then registers a result callback on the
 * shared hybrid instance. Both happen in one call, so the callback is set before the screen can
 * return.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.garneren.business.mine.activity.MyAddressActivity;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class OpenAddressBehavior implements BehaviorHandler, Serializable {
  private final static int ADDRESS_REQUEST_CODE = 0x01;
  private final static int ADDRESS_RESULT_CODE = 0x14;

  @Override
  public void handler(Context context, String data, CallBackFunction function, NativeResponse nativeResponse) {
    Intent intent = new Intent(context,
        MyAddressActivity.class);
    // The "needResult" flag asks the address screen to return a choice. The cast below needs the
    // context to be an Activity.
    intent.putExtra("needResult", true);
    ((Activity) context).startActivityForResult(intent, ADDRESS_REQUEST_CODE);
    PascHybrid.getInstance().setActivityResultCallback(new ActivityResultCallback() {
      @Override
      public void activityResult(int requestCode, int resultCode, Intent data) {
        // Success needs request code 0x01, result code 0x14 and a non-null "addressData"
        // parcelable, all together. Every other outcome answers code -1 with no data.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == ADDRESS_RESULT_CODE) {
          if (data != null && data.getParcelableExtra("addressData") != null) {
            nativeResponse.code = 0;
            nativeResponse.data = data.getParcelableExtra("addressData");
            function.onCallBack(new Gson().toJson(nativeResponse));
          } else {
            nativeResponse.code = -1;
            function.onCallBack(new Gson().toJson(nativeResponse));
          }
        } else {
          nativeResponse.code = -1;
          function.onCallBack(new Gson().toJson(nativeResponse));
        }
      }
    });

  }
}
