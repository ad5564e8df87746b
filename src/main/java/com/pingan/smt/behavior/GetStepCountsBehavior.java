/*
 * Returns the stored current step count to the page as the response data, serialized to JSON.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.ralrazo.businessstep.lib.PreferencesHelper;

import java.io.Serializable;

public class GetStepCountsBehavior implements BehaviorHandler, Serializable {
  @Override
  public void handler(Context context, String param, CallBackFunction function, NativeResponse response) {
    // The stored value is narrowed to int and then sent as text, so for example 1234 becomes
    // "1234".
    int stepCount = (int) PreferencesHelper.getCurrentStep(context);

    Gson gson = new Gson();
    response.data = stepCount + "";
    String json = gson.toJson(response);
    function.onCallBack(json);
  }
}
