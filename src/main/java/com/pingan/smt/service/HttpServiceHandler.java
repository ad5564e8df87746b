/*
 * Opens a service url in the web transfer page. The url is passed under key_url, together with a
 * copy of the caller's params.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.HashMap;
import java.util.Map;

public class HttpServiceHandler implements IServiceHandler {

  @Override
  public void handleService(Activity activity, String url, Map<String, String> params) {
    HashMap<String, String> extraParams = new HashMap<>();
    if (params != null) {
      extraParams.putAll(params);
    }
    extraParams.put("key_url", url);
    // A {token} placeholder in the url marks the page as needing login.
    if (url != null && url.contains("{token}")) {
      extraParams.put("needLogin", "true");
    }
    BaseJumper.jumpSeriaARouter("/app/web/transfer", extraParams);
  }


}
