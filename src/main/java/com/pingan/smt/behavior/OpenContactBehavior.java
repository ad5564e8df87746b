/*
 * Asks for the contacts read permission and, once it is granted, opens the system contact picker.
 * The page is answered with code 0 as soon as the request is subscribed. It does not wait for the
 * grant result or for a contact choice.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

import reactive.ResultConsumer;

public class OpenContactBehavior implements BehaviorHandler, Serializable {

  @Override public void handler(final Context context, String data, CallBackFunction function,
      NativeResponse nativeResponse) {
    // Without an Activity context, no permission is requested and the page gets no answer.
    if (context != null && context instanceof Activity) {
      PermissionUtils.request((Activity) context, Manifest.permission.READ_CONTACTS)
          .subscribe(new ResultConsumer<Boolean>() {
                       @Override
                       public void accept(Boolean granted) throws Exception {
                         if (granted) {
                           openContact((Activity) context);
                         }
                       }
                     }
          );
      nativeResponse.code = 0;
      function.onCallBack(new Gson().toJson(nativeResponse));
    }

  }

  private void openContact(Activity activity) {
    // Picks from the contacts people URI with request code 0x2000. Nothing in this class handles
    // the pick result.
    Uri uri = Uri.parse("content://contacts/people");
    Intent intent = new Intent(Intent.ACTION_PICK, uri);
    activity.startActivityForResult(intent, 0x2000);
  }
}
