/*
 * Router-registered OTA service that runs an update check through UpdateManager and reports only
 * the final outcome to the caller's callback.
 */
package com.pingan.smt.router.ota;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.ota.UpdateManager;
import com.garneren.lib.ota.callback.UpdateCallBack;

@Route(path = "/ota/update/service")
public class OtaServiceImpl implements IOtaService {


  @Override
  public void init(Context context) {

  }

  @Override
  public void checkAppUpdate(Context context, IOtaCallback iOtaCallback) {
    // The context is cast to Activity, so callers must pass an activity. The builder is set up for
    // the main page, shows progress in both the notification and a dialog, and turns resumePoint
    // off.
    UpdateManager updateManager =
        new UpdateManager.Builder((Activity) context)
            // 是否在主页
            .isMainActivity(true)
            // 是否允许在通知栏显示下载进度
            .showNotification(true)
            .showProgressDialog(true)
            .resumePoint(false)
            .updateCallBack(new UpdateCallBack() {
              @Override
              public void downLoadProgress(int progress) {

              }

              // The error text is dropped, so the caller only learns that the check failed.
              // Progress and hasNewApk events are ignored.
              @Override
              public void onError(String e) {

                iOtaCallback.onCheckVersionFailure();

              }

              @Override
              public void onHasNewApk(boolean hasNewApk) {

              }

              @Override
              public void onSuccess() {
                iOtaCallback.onCheckVersionSuccess();
              }
            })
            .build();
    updateManager.checkUpdate();

  }
}
