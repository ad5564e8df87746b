/*
 * Answers every location request at once with the given response, its code set to -2 and no data
 * filled in, serialized to JSON; param is never read.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class GetLocationBehavior implements BehaviorHandler, Serializable {
  @Override
  public void handler(Context context, String param, CallBackFunction function, NativeResponse response) {
    Gson gson = new Gson();
    response.code = -2;
    String json = gson.toJson(response);
    function.onCallBack(json);
  }
}
