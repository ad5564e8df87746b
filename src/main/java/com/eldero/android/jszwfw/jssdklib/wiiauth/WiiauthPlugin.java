/*
 * Cordova plugin that lets page script start face liveness checks and a business interface
 * request, answering each through the CallbackContext of the latest execute call. execute first
 * reads the stored user_info JSON for token and userType, then branches on the action name. The
 * two liveness actions store name, ID number and mobile in fields and go through
 * checkPermissionsAndStart, which either requests camera and storage permissions or calls
 * startLiveness directly; onRequestPermissionResult resumes startLiveness after a grant. The
 * face-code actions run runFaceAuth on Cordova's thread pool, and faceAuthBusiness calls
 * requestBusinessAuth, whose outcome sendResult wraps. Because inputs and the callback live in
 * fields, a later execute call replaces those of any pending one.
 */
package com.eldero.android.jszwfw.jssdklib.wiiauth;

import android.Manifest;
import android.content.pm.PackageManager;

import callback.ResultCallback;

import com.eldero.android.jszwfwjssdk.R;

import faceauth.FaceAuthManager;

import facesdk.FaceAuthSdkCallbacks;

import app.http2.ApiClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpUtils;

import app.util2.StringUtils2;
import com.pingan.business.auth.module.util.IdCardUtils;
import utils.ToastUtils2;

/**
 * 人脸识别功能
 */
@Deprecated
public class WiiauthPlugin extends CordovaPlugin {

    /**
     * Overwritten on every execute call; all asynchronous replies, including those built by
     * sendResult, go through whichever context was stored last.
     */
    public CallbackContext callbackContext;
    public String token = "";
    public String userType = "";
    public String userName = "";
    /**
     * Set by the liveness actions and read later by startLiveness, possibly after a permission
     * request round trip.
     */
    public String certNo = "";
    public String mobile = "";
    /**
     * Name of the action that started liveness; startLiveness adds the base64 image to its reply
     * only when this is livenessPortraitAuth.
     */
    public String authType = "";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // An empty or unparsable user info string leaves token and userType holding their values
        // from the previous call.
        String userInfo = SpUtils.getInstance("user_info").getStringOrDefault("userinfo", "");
        if (!StringUtils2.isEmpty(userInfo)){
            try {
                JSONObject userInfoJson = new JSONObject(userInfo);
                token = userInfoJson.optString("token", "");
                userType = userInfoJson.optString("userType", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("livenessFaceAuth".equals(action)) {
            // Exactly three arguments are needed; with any other count nothing starts and no
            // callback is sent, though the action still returns true.
            if (args.length()==3){
                userName = args.optString(0);
                certNo = args.optString(1);
                mobile = args.optString(2);
                // Missing values only show a toast; the JS callback is not answered on this
                // branch.
                if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(certNo) || StringUtils2.isEmpty(mobile)){
                    ToastUtils2.show("必填参数不能为空");
                } else {
                    //动态权限检测
                    checkPermissionsAndStart("livenessFaceAuth");
                }
            }
            return true;
        }

        if ("livenessPortraitAuth".equals(action)) {
            if (args.length()==3){
                userName = args.optString(0);
                certNo = args.optString(1);
                mobile = args.optString(2);
                if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(certNo) || StringUtils2.isEmpty(mobile)){
                    ToastUtils2.show("必填参数不能为空");
                } else {
                    //动态权限检测
                    checkPermissionsAndStart("livenessPortraitAuth");
                }
            }
            return true;
        }

        if ("faceAuthBusiness".equals(action)) {
            // The first argument must be an object with appId, token, interfaceId and params
            // strings; getString throws on a missing key, and that is reported through sendResult
            // with result false.
            if (args.length()>=1){
                try {
                    JSONObject jsonObject = args.optJSONObject(0);
                    String appId = jsonObject.getString("appId");
                    // This local token, taken from the arguments, shadows the one read from user
                    // info and is the one sent in the request header.
                    String token = jsonObject.getString("token");
                    String serviceId = jsonObject.getString("interfaceId");
                    String params = jsonObject.getString("params");
                    //请求业务接口
                    requestBusinessAuth(appId, token, serviceId, params, callbackContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResult(false, "", e.getMessage());
                }
            }
            return true;
        }

        if ("authFaceCode".equals(action)) {
            if (args.length()==3){
                String name = args.optString(0);
                String cardNo = args.optString(1);
                String phone = "";
                // Phone is optional here; an empty third argument leaves it as the empty string.
                if (!StringUtils2.isEmpty(args.optString(2))) {
                    phone = args.optString(2);
                }
                if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(cardNo)){
                    ToastUtils2.show("必填参数不能为空");
                } else {
                    //校验身份证格式
                    if (!IdCardUtils.validate_effective(cardNo)){
                        ToastUtils2.show("身份证格式有误");
                        return true;
                    }
                    String finalPhone = phone;
                    // The SDK call runs on Cordova's worker pool so execute returns without
                    // blocking the WebView thread.
                    cordova.getThreadPool().execute(() -> authenticateFace(name, cardNo, finalPhone));
                }
            }
            return true;
        }

        // Reads named fields instead of positions; papertype defaults to 1, the same type
        // authFaceCode passes.
        if ("authFaceCodeNew".equals(action) && args.length()>=1) {
            JSONObject jsonObject = args.optJSONObject(0);
            if (jsonObject != null) {
                String name = jsonObject.optString("name", "");
                String cardNo = jsonObject.optString("cert_no", "");
                String phone = jsonObject.optString("mobile", "");
                String paperType = jsonObject.optString("papertype", "1");
                if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(cardNo)){
                    ToastUtils2.show("必填参数不能为空");
                } else {
                    cordova.getThreadPool().execute(() -> authenticateFaceWithType(name, cardNo, phone, paperType));
                }
            }
        }

        return true;
    }

    //活体人脸识别
    private void authenticateFace(String name, String cardNo, String phone) {
        // Fixed paper type 1, matching the authFaceCodeNew default.
        runFaceAuth(name, cardNo, phone, "1");
    }

    //活体人脸识别，paperType 证件类型
    private void authenticateFaceWithType(String name, String cardNo, String phone, String paperType) {
        runFaceAuth(name, cardNo, phone, paperType);
    }

    /**
     * Starts the SDK's default face detection; success hands the SDK result string to JS
     * unchanged, while failure calls error, so on this path JS tells outcomes apart by which
     * callback fires.
     */
    public final void runFaceAuth(String name, String cardNo, String phone, String paperType) {
        //启动活体人脸认证
        FaceAuthManager.getInstance().runFaceDetectionDefault(name, cardNo, phone, paperType, new FaceAuthSdkCallbacks.FaceAuthCallback() {
            @Override
            public void onError(String msg) {
                // The SDK may call back off the UI thread, so the toast is posted to it. An error
                // shows a toast and is reported back to JS.
                cordova.getActivity().runOnUiThread(() -> showToast(msg));
                callbackContext.error(msg);
            }

            private void showToast(String msg) {
                ToastUtils2.show(msg);
            }

            @Override
            public void onSuccess(String result, String msg) {
                // msg is dropped on success; only the result string reaches JS.
                callbackContext.success(result);
            }
        });
    }
    //支持业务返回数据
    public final void requestBusinessAuth(String appId, String token, String serviceId, String params, CallbackContext callbackContext) {
        // Sends params as the request body for the given app and interface, with token in a
        // header; both outcomes are wrapped by sendResult.
        ApiClient.newInterfaceRequest(appId, serviceId)
                .setBizContent(params)
                .requestWithHeader(token, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callbackContext != null){
                    sendResult(true, data, "成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callbackContext != null){
                    sendResult(false, "", msg);
                }
            }
        });
    }

    /**
     * Always calls success, even for failures, so JS must read the result flag; for example a
     * failure with message m yields {"result":false,"data":"","message":m}.
     */
    public final void sendResult(boolean result, String data, String message) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", result);
            if (!StringUtils2.isEmpty(data)) {
                // Non-empty data must be a JSON object string; if parsing fails the exception is
                // caught before message is put, so the reply holds only result.
                resultJson.put("data", new JSONObject(data));
            } else {
                resultJson.put("data", "");
            }
            resultJson.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(resultJson);
    }

    /**
     * Stores the action so startLiveness, reached now or from onRequestPermissionResult, knows
     * which reply shape to build.
     */
    public final void checkPermissionsAndStart(String authType1) {
        authType = authType1;
        if (!cordova.hasPermission(Manifest.permission.CAMERA)
                || !cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))  {
            // Request code 1 is the value onRequestPermissionResult checks before resuming.
            cordova.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            startLiveness();
        }
    }

    public final void startLiveness() {
        // Both outcomes answer through success with a retcode, 000000 for success and 000001 for
        // failure, so JS distinguishes them by retcode rather than by callback.
        FaceAuthManager.getInstance().checkPermissionsAndAuth(cordova.getActivity(), userName, certNo, mobile, authType, (msg, isSuccess, authId, imageBase64, authResult) -> {
            if (isSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("retcode","000000");
                    jsonObject.put("msg","认证成功");
                    if ("livenessPortraitAuth".equals(authType)){
                        jsonObject.put("image",imageBase64);
                    }
                    callbackContext.success(jsonObject.toString());
                } catch (JSONException e) {
                    // A JSON error on the success branch is rethrown unchecked, whereas the
                    // failure branch only logs it.
                    throw new RuntimeException(e);
                }
            } else {
                ToastUtils2.show(msg);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg",msg);
                    jsonObject.put("retcode","000001");
                    callbackContext.success(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; another request code or a denial shows a toast
        // and sends no callback.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLiveness();
        } else {
            // 不授权给出提示
            ToastUtils2.show(cordova.getActivity().getString(R.string.refusing_authorization));
        }
    }

}
