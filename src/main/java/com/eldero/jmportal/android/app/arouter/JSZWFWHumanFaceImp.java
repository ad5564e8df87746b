/*
 * Face-verification provider registered with ARouter. verifyFace starts native face authentication
 * through FaceAuthManager, and the completion callback passes the outcome to deliverResult.
 * deliverResult turns it into a success map or a failure call on the caller's ResponseCallback.
 */
package com.eldero.jmportal.android.app.arouter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.company.StringUtils;

import callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import faceauth.FaceAuthManager;

@Route(path = "/product/JSZWFWHumanFaceImp")
public class JSZWFWHumanFaceImp implements JSZWFWHumanFaceService {
    public void verifyFace(Activity activity, String name, String level, ResponseCallback<Map<String, Object>> responseCallback) {
        // An empty level is replaced by "1" before authentication starts.
        if(StringUtils.isEmpty(level))level="1";
        FaceAuthManager.getInstance().startNativeAuth(activity, "tzt",
                name,level,
                (message, isSuccess, token, picData, code) -> {
                    deliverResult(responseCallback, message, isSuccess, token, picData,code);
                });
    }

    public static void deliverResult(ResponseCallback<Map<String, Object>> responseCallback, String message, boolean isSuccess, String token, String picData,String code) {
        // token, code and face data are not logged
        Log.d("eldero","认证结果="+message+"\nisSuccess="+isSuccess);
        // On success the map carries the keys msg, token, code and picData; on failure onFailure
        // receives code 404 with the message.
        if (isSuccess) {
            Map<String, Object> result = new HashMap<>();
            result.put("msg", message);
            result.put("token", token);
            result.put("code",code);
            result.put("picData",picData);
            // With a null callback the result is dropped without error.
            if (responseCallback != null) {
                responseCallback.onSuccess(result);
            }
        } else {

            if (responseCallback != null) {
                responseCallback.onFailure(404, message);
            }
        }
    }


    @Override
    public void init(Context context) {

    }

}
