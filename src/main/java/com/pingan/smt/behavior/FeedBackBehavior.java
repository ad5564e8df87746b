/*
 * Opens the feedback screen for a web page. The JSON parameter is read for a channel and a channel
 * type, and these go into a bundle, with needLogin set to true, for a router jump. A parameter
 * that fails to parse or is empty opens nothing, and no reply is ever sent.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.FeedBackParams;

import java.io.Serializable;

public class FeedBackBehavior implements BehaviorHandler, Serializable {

  @Override
  public void handler(Context context, String param, CallBackFunction callBackFunction,
      NativeResponse response) {
    FeedBackParams feedBackParams = null;
    try {
      feedBackParams = new Gson().fromJson(param, FeedBackParams.class);
    } catch (Exception e) {
      Log.v("FeedBackBehavior", e.getMessage());
    }

    if (feedBackParams != null) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("needLogin", true);
      bundle.putString("channel", feedBackParams.channel);
      bundle.putString("channelType", feedBackParams.channelType);
      // The context is cast to Activity, so this handler must be called with an activity context.
      BaseJumper.jumpBundleARouter("/feedback/feedback/main", (Activity)context, 0 ,bundle);
    }
  }
}
