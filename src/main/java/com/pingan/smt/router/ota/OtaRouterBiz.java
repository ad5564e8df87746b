/*
 * Looks up the OTA service through the router graph and forwards the update check to it with the
 * caller's context and callback.
 */
package com.pingan.smt.router.ota;

import android.content.Context;

import com.garneren.lib.router.RouterGraph;

public class OtaRouterBiz {


  public static void checkAppUpdate(Context context, IOtaService.IOtaCallback iOtaCallback){
   RouterGraph.createGraph(OtaRouterApi.class).fetchOtaService().checkAppUpdate(context,iOtaCallback);
  }



}
