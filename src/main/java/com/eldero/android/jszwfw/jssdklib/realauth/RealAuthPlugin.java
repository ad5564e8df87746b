/*
 * Bridges the web layer to JSFouthAuthActivity. The showAuthAlert action opens the activity for a
 * result, and the returned "result" extra becomes a JSON string sent through callbackContext. All
 * actions are refused while Config2.statisticsEnabled is false.
 */
package com.eldero.android.jszwfw.jssdklib.realauth;

import android.content.Intent;

import com.eldero.android.jszwfw.jssdklib.BaseCordovaPlugin;

import faceauth.Config2;

import utils.ToastUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealAuthPlugin extends BaseCordovaPlugin {

    @Override
    public boolean handleAction(String action, JSONArray args) throws JSONException {
        // Returning false here leaves every action unhandled, showAuthAlert included.
        if (!Config2.statisticsEnabled) {
            ToastUtils2.show("媒体资源组件未被开启");
            return false;
        }
        if ("showAuthAlert".equals(action)) {
            // The launch is posted to the hosting activity's UI thread.
            cordova.getActivity().runOnUiThread(() -> {
                openAuthActivity();
            });
            return true;
        }
        return false;
    }

    public final void openAuthActivity() {
        Intent intent = new Intent(cordova.getActivity(), JSFouthAuthActivity.class);
        intent.putExtra("type", "1");
        // Request code 1150 must match the check in onActivityResult.
        cordova.startActivityForResult(this, intent, 1150);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 0 is handled, and that is the code the activity sets on each of its
        // exits.
        if (resultCode == 0 && requestCode == 1150) {
            // 页面直接关闭时没有返回数据，按取消处理
            String msg = intent != null ? intent.getStringExtra("result") : null;
            JSONObject resultObject = new JSONObject();
            try {
                if ("true".equals(msg)) {
                    resultObject.put("result", "true");
                    resultObject.put("msg", "用户等级提升成功");
                    // Success always reports level "4", whatever level the user held before.
                    resultObject.put("authLevel", "4");
                } else if ("false".equals(msg)) {
                    resultObject.put("result", "false");
                    resultObject.put("errorMsg", "用户等级提升失败");
                } else {
                    resultObject.put("result", "false");
                    resultObject.put("errorMsg", "用户取消等级提升");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Failures and cancels also go through success(), so callers must read the result
            // field.
            callbackContext.success(resultObject.toString());
        }
    }
}
