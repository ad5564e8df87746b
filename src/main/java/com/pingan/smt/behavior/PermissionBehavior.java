/*
 * Answers the web page with the state of the microphone permission, asking the user for it when
 * the request allows. The JSON data is parsed into a PermissionBean. A permission already held
 * answers 0 at once. One not held either prompts and answers with the user's choice, or answers -1
 * directly. Each branch reports through the same callback and the same response object.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.PermissionBean;

import java.io.Serializable;

import reactive.ResultConsumer;

public class PermissionBehavior implements BehaviorHandler, Serializable {

  @Override
  public void handler(final Context context, String data, final CallBackFunction callBackFunction,
      final NativeResponse response) {
    PascLog.d("获取授权状态");
    // The default bean is replaced by the parse result. A syntax error keeps the default, whose
    // type is still checked below. Empty data makes Gson return null, which ends in the type-error
    // branch.
    PermissionBean permissionBean = new PermissionBean();
    final Gson gson = new Gson();
    try {
      permissionBean = gson.fromJson(data, PermissionBean.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    // Only "RECORD_AUDIO" is supported. Any other or missing type answers -1 with "权限类型错误".
    if (permissionBean != null && "RECORD_AUDIO".equals(permissionBean.type)) {
      PascLog.d("获取语音权限");
      if (PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
        response.code = 0;
        response.message = "已授权";
        callBackFunction.onCallBack(gson.toJson(response));
      } else {
        //去申请权限
        if (permissionBean.force) {
          PermissionUtils.request((Activity) context, Manifest.permission.RECORD_AUDIO)
              .subscribe(new ResultConsumer<Boolean>() {
                @Override public void accept(Boolean granted) throws Exception {
                  if (granted) {
                    response.code = 0;
                    response.message = "已手动授权";
                    callBackFunction.onCallBack(gson.toJson(response));
                  } else {
                    response.code = -1;
                    response.message = "未手动授权";
                    callBackFunction.onCallBack(gson.toJson(response));
                  }
                }
              });
        }else {
          response.code = -1;
          response.message = "未授权";
          callBackFunction.onCallBack(gson.toJson(response));
        }
      }
    } else {
      PascLog.d("权限类型错误");
      response.code = -1;
      response.message = "权限类型错误";
      callBackFunction.onCallBack(gson.toJson(response));
    }
  }
}
