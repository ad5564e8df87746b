package faceauth;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.jszwfw.cloudwalk.CloudWalkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppContextHolder;
import facesdk.FaceAuthSdk;
import facesdk.FaceAuthSdkCallbacks;

/**
 * Face authentication of the government-service pages. The native checks run the device face SDK
 * (liveness and comparison with the identity); the web check opens the face page
 * {@link CloudWalkActivity} and waits for its result broadcast {@link #ACTION_FACE_AUTH}.
 */
public class FaceAuthManager {

    public static final String ACTION_FACE_AUTH = "action.broadcast.face.auth";

    /** The result of one check; token, picData (base64 face) and code are empty on failure. */
    public interface AuthCallback {
        void onResult(String message, boolean isSuccess, String token, String picData, String code);
    }

    private static final FaceAuthManager INSTANCE = new FaceAuthManager();

    public static FaceAuthManager getInstance() {
        return INSTANCE;
    }

    /** The check of a user known by name only, at the given auth level. */
    public void startNativeAuth(Activity activity, String appId, String name, String level, AuthCallback callback) {
        startAuth(activity, appId, name, "", "", level, callback);
    }

    /**
     * The check of a user by name, certificate number and mobile. The SDK's result holds the
     * verification token, the random code and the face image (base64).
     */
    public void startAuth(Activity activity, String appId, String name, String certNo, String mobile, String level, AuthCallback callback) {
        Bundle params = params(appId, name, certNo, "1", mobile, level);
        FaceAuthSdk.startLiveness(activity, params, new FaceAuthSdkCallbacks.FaceAuthCallback() {
            @Override
            public void onError(String msg) {
                callback.onResult(msg, false, "", "", "");
            }

            @Override
            public void onSuccess(String result, String msg) {
                try {
                    JSONObject json = new JSONObject(result);
                    callback.onResult(msg, true, json.optString("token"), json.optString("image"), json.optString("code"));
                } catch (JSONException e) {
                    callback.onResult(msg, false, "", "", "");
                }
            }
        });
    }

    /** The check of the face-code pages: the SDK's result goes to the page as it is. */
    public void runFaceDetectionDefault(String name, String certNo, String mobile, String paperType, FaceAuthSdkCallbacks.FaceAuthCallback callback) {
        FaceAuthSdk.startLiveness(AppContextHolder.INSTANCE.getApp(), params("", name, certNo, paperType, mobile, ""), callback);
    }

    /**
     * The web check: with the camera granted, opens the face page for the token and reports what
     * the page broadcasts (a cancel is a failure); without the camera it fails at once.
     */
    public void checkPermissionsAndAuth(Activity activity, String appId, String token, String tokenType, String authType, AuthCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callback.onResult("请开启相机权限", false, "", "", "");
            return;
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.unregisterReceiver(this);
                callback.onResult(intent.getStringExtra("message"), intent.getBooleanExtra("result", false),
                        intent.getStringExtra("token"), intent.getStringExtra("picData"), intent.getStringExtra("code"));
            }
        }, new IntentFilter(ACTION_FACE_AUTH));
        CloudWalkActivity.intentActivity(activity, token, tokenType, appId);
    }

    private static Bundle params(String appId, String name, String certNo, String certType, String mobile, String level) {
        Bundle params = new Bundle();
        params.putString(FaceAuthSdk.PARAM_APP_ID, appId);
        params.putString(FaceAuthSdk.PARAM_NAME, name);
        params.putString(FaceAuthSdk.PARAM_CERT_NO, certNo);
        params.putString(FaceAuthSdk.PARAM_CERT_TYPE, certType);
        params.putString(FaceAuthSdk.PARAM_MOBILE, mobile);
        params.putString(FaceAuthSdk.PARAM_LEVEL, level);
        return params;
    }
}
