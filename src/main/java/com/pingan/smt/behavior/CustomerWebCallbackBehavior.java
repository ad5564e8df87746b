/*
 * Answers a web page's callback request by reading the JSON parameter into a bean. Only when its
 * path is webCallback are its code, message and data copied into the response, sent back as JSON,
 * and then broadcast as a PASC.app.openNewWebView callback through the hybrid singleton. Any other
 * path sends no reply.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

public class CustomerWebCallbackBehavior implements BehaviorHandler {

  @Override
  public void handler(Context context, String param, CallBackFunction callBackFunction,
      NativeResponse response) {
    // Any exception, including malformed JSON in param, is printed and, if the caller has not been
    // answered yet, reported back to the caller as -1 with its message.
    boolean answered = false;
    try {
      Gson gson = new Gson();
      WebCallbackBean bean = gson.fromJson(param, WebCallbackBean.class);
      // bean is null for an empty or null param, so this dereference throws and the catch replies
      // with code -1.
      if ("webCallback".equals(bean.path)) {
        response.code = bean.code;
        response.message = bean.message;
        response.data = bean.data;
        String json = gson.toJson(response);
        callBackFunction.onCallBack(json);
        // Set before the broadcast so that a failure there does not send the caller a second
        // reply.
        answered = true;
        //主动触发通知
        PascHybrid.getInstance()
            .triggerCallbackFunction("PASC.app.openNewWebView", bean.code, bean.message, bean.data);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (!answered) {
        response.code = -1;
        response.message = e.getMessage();
        callBackFunction.onCallBack(new Gson().toJson(response));
      }
    }

  }

  /**
   * data is generic but parsed through the raw class, so Gson fills it with plain maps, lists,
   * strings or numbers.
   */
  public class WebCallbackBean<T> {
      @SerializedName("code")
      public int code;

      @SerializedName("message")
      public String message;

      @SerializedName("data")
      public T data;

      @SerializedName("path")
      public String path;

      private WebCallbackBean() {
      }

  }
}
