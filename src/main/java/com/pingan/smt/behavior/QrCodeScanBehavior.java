package com.pingan.smt.behavior;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.entity.ScanBean;

import java.io.Serializable;

import reactive.ResultConsumer;

/**
 * Requests CAMERA, opens the scanner, and returns the scanned text as a ScanBean.
 */
public class QrCodeScanBehavior implements BehaviorHandler, Serializable {
  @SuppressLint("CheckResult")
  @Override
  public void handler(final Context context, String data, final CallBackFunction function,
      final NativeResponse response) {
    // A null or non-Activity context gets no callback at all.
    if (context != null && context instanceof Activity) {
      //动态申请打开相机权限
      PermissionUtils.request((Activity) context, Manifest.permission.CAMERA)
          .subscribe(new ResultConsumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
              if (granted) {
                // The scanner opens only after CAMERA is granted. On denial the page is answered
                // with -1 and "扫码失败" at once.
                Intent intent = new Intent(context, CaptureActivity.class);
                ((Activity) context).startActivityForResult(intent, 0x00c0de);

              } else {
                response.code = -1;
                response.message = "扫码失败";
                function.onCallBack(new Gson().toJson(response));
              }
            }
          });

        // Registered immediately rather than after the grant, so it is set before the scanner
        // returns. It checks the scanner's result code only, not the request code.
        PascHybrid.getInstance().setActivityResultCallback(new ActivityResultCallback() {
          @Override
          public void activityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == CaptureActivity.RESULT_SCANNED) {
              // On that result, data and its extras must be non-null, and the text sits
              // under "qr_scan_result".
              String qr_result = data.getExtras().getString("qr_scan_result");
              ScanBean scanBackBean = new ScanBean(qr_result);
              response.code = 0;
              response.data = scanBackBean;
              function.onCallBack(new Gson().toJson(response));
            } else {
              // Every other result code, including backing out of the scanner, answers -1 with
              // "扫码失败".
              response.code = -1;
              response.message = "扫码失败";
              function.onCallBack(new Gson().toJson(response));
            }
          }
        });
      }
  }
}
