/*
 * Parses the payment request from the web page into a PascPayBean when the host is a web view
 * activity. A parse exception or a null result is only logged, and the page receives no callback
 * on any path.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.PascPayBean;

public class PascPayBehavior implements BehaviorHandler {
  private final Gson gson = new Gson();

  @Override public void handler(Context context, String data, CallBackFunction function,
      NativeResponse nativeResponse) {
    if (context instanceof PascWebviewActivity){
      PascPayBean pascPayBean = null;
      try {
        pascPayBean = gson.fromJson(data, PascPayBean.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (pascPayBean==null){
        Log.e("PascPayBehavior","handler: pascPayBean==null");
      }
    }
  }

  /**
   * Code and message pair, serialized under the JSON keys "code" and "message"; nothing in this
   * class builds one.
   */
  public static class PayResp{
    public PayResp(int code, String message) {
      this.code = code;
      this.message = message;
    }

    @SerializedName("code")public int code;
    @SerializedName("message")public String message;
  }
}
