/*
 * Shows the signed-in user's authentication level across five rows, and lets a level-three user
 * start face verification to move up. onCreate reads a token from the user_info preferences and
 * calls loadUserInfo. That method signs and sends a findUserByToken gateway request, AES-decrypts
 * the reply and stores name, card id, uuid, level and mobile in fields before initUserInfo paints
 * the rows. Tapping the fourth row checks those fields, then getRealAuth secures storage and
 * camera permissions and startRealAuth hands off to FaceAuthManager. Success, failure and back
 * press each finish with result code 0 and a "result" extra of "true", "false" or "cancel" for the
 * caller.
 */
package com.eldero.android.jszwfw.jssdklib.realauth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.eldero.android.jszwfwjssdk.R;
import com.eldero.jmportal.business.jssdk.widget.JmTopBar;

import app.util.SpUtils;
import app.http2.ApiClient;
import faceauth.AesUtil;
import faceauth.Config2;
import faceauth.FaceAuthManager;
import callback.ResultCallback;

import app.util.CryptoUtil;
import app.util2.StringUtils2;
import statusbar.StatusBarUtils2;
import utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户等级提升
 */
@SuppressLint("NonConstantResourceId")
public class JSFouthAuthActivity extends AppCompatActivity implements View.OnClickListener {
    public JmTopBar topBar;

    public ImageView userHeader;
    public TextView userTypeText, levelText;
    /**
     * These are the five level rows. Rows three to five also act as buttons, and initUserInfo sets
     * their text, background and enabled state from authLevel.
     */
    public TextView levelOneText, levelTwoText, levelThreeText, levelFourText, levelFiveText;

    /**
     * A single spinner is shared by the user lookup and is dismissed on every callback branch.
     */
    public ProgressDialog pDialog;
    /**
     * authLevel starts at "2" until the server reply overwrites it; token and userType come from
     * the stored user_info JSON in onCreate.
     */
    public String authLevel = "2", token = "", userType = "";
    /**
     * These are filled only by a successful lookup, and onClick requires userName and cardId to be
     * non-empty before it starts the level-four check.
     */
    public String uuid, cardId, userName, mobile;

    /**
     * The static setters write into the given activity's fields; the lookup callback calls them
     * with JSFouthAuthActivity.this.
     */
    public static void setAuthLevel(JSFouthAuthActivity activity, String authLevel) {
        activity.authLevel = authLevel;
    }

    public static void setCardId(JSFouthAuthActivity activity, String cardId) {
        activity.cardId = cardId;
    }

    public static void setMobile(JSFouthAuthActivity activity, String mobile) {
        activity.mobile = mobile;
    }

    public static void setUserName(JSFouthAuthActivity activity, String userName) {
        activity.userName = userName;
    }

    public static void setUuid(JSFouthAuthActivity activity, String uuid) {
        activity.uuid = uuid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_fourth_auth);
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.white),false);
        topBar = findViewById(R.id.top_toolbar);
        userHeader = findViewById(R.id.img_user_header);
        userTypeText = findViewById(R.id.realstatus);
        levelText = findViewById(R.id.reallevel);
        levelOneText = findViewById(R.id.tv_level1);
        levelTwoText = findViewById(R.id.tv_level2);
        levelThreeText = findViewById(R.id.tv_level3);
        levelFourText = findViewById(R.id.tv_level4);
        levelFiveText = findViewById(R.id.tv_level5);

        // The top bar's left button goes through onBackPressed, so it returns the same "cancel"
        // result as the system back key.
        topBar.setOnLeftClickListener(this::onBackPressed);
        levelOneText.setOnClickListener(this);
        levelTwoText.setOnClickListener(this);
        levelThreeText.setOnClickListener(this);
        levelFourText.setOnClickListener(this);
        levelFiveText.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("请稍等");

        // Level data is fetched only when stored user info exists. Otherwise the rows keep their
        // layout defaults and initUserInfo is never called.
        String userinfo = SpUtils.getInstance("user_info").getStringOrDefault("userinfo", "");
        if (userinfo != null && !"".equals(userinfo)) {
            try {
                JSONObject userObject = new JSONObject(userinfo);
                token = userObject.optString("token", "");
                userType = userObject.optString("userType", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadUserInfo(token);
        }
    }

    /**
     * Only isSuccess decides the outcome; the other callback values are accepted but not read.
     * Both branches use result code 0 and differ only in the "result" extra, which RealAuthPlugin
     * maps to its JSON reply.
     */
    private void handleAuthResult(String token, boolean isSuccess, String msg, String authFlowId, String authLevel) {
        if (isSuccess) {
            ToastUtils2.show("认证成功");
            Intent intent = new Intent();
            intent.putExtra("result", "true");
            setResult(0, intent);
            finish();
        } else {
            ToastUtils2.show("认证失败");
            Intent intent = new Intent();
            intent.putExtra("result", "false");
            setResult(0, intent);
            finish();
        }
    }

    /**
     * The list of missing permissions is built lazily, so a null list means everything is granted
     * and verification starts at once. Example: with storage granted and camera denied the list is
     * [CAMERA], which is requested with code 0 and resumed in onRequestPermissionsResult.
     */
    public void getRealAuth() {
        List<String> permissionList = null;
        //检测敏感权限是否开通，若没开通则调用requestPermissions申请
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            }
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (permissionList == null) {
            startRealAuth();
        } else {
            String[] p = new String[permissionList.size()];
            permissionList.toArray(p);
            requestPermissions(p, 0);
        }
    }

    /**
     * 申请动态权限后回调此方法，判断权限状态
     *
     * @param requestCode  请求类型
     * @param permissions  权限列表
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // startRealAuth runs when the first returned grant is positive. An empty result
                // array falls through to the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //  授权成功
                    startRealAuth();
                } else {
                    //  授权失败
                    Toast.makeText(this, "权限检测失败，请检查应用权限设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Maps authLevel "2" to "5" onto the rows. Rows up to the level read 已认证 with the plain shape,
     * and higher rows read 前往认证 with the selected shape and stay enabled. Example: "3" disables
     * row three and enables rows four and five. Any other value, including the empty string stored
     * when authlevel is absent, leaves the rows untouched.
     */
    public void initUserInfo() {
        if (!StringUtils2.isEmpty(authLevel)) {
            userHeader.setBackground(getResources().getDrawable(R.drawable.user_login));
            if ("2".equals(authLevel)) {
                levelText.setText("认证等级:二级");
                userTypeText.setText("手机认证用户");
                levelOneText.setText("已认证");
                levelTwoText.setText("已认证");
                levelThreeText.setText("前往认证");
                levelFourText.setText("前往认证");
                levelFiveText.setText("前往认证");
                levelOneText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelTwoText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelThreeText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelFourText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelFiveText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelThreeText.setEnabled(true);
                levelFourText.setEnabled(true);
                levelFiveText.setEnabled(true);
            } else if ("3".equals(authLevel)) {
                levelText.setText("认证等级:三级");
                userTypeText.setText("实名认证用户");
                levelOneText.setText("已认证");
                levelTwoText.setText("已认证");
                levelThreeText.setText("已认证");
                levelFourText.setText("前往认证");
                levelFiveText.setText("前往认证");
                levelOneText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelTwoText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelThreeText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelFourText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelFiveText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelThreeText.setEnabled(false);
                levelFourText.setEnabled(true);
                levelFiveText.setEnabled(true);
            } else if ("4".equals(authLevel)) {
                levelText.setText("认证等级:四级");
                userTypeText.setText("实人认证用户");
                levelOneText.setText("已认证");
                levelTwoText.setText("已认证");
                levelThreeText.setText("已认证");
                levelFourText.setText("已认证");
                levelFiveText.setText("前往认证");
                levelOneText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelTwoText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelThreeText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelFourText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelFiveText.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                levelThreeText.setEnabled(false);
                levelFourText.setEnabled(false);
                levelFiveText.setEnabled(true);
            } else if ("5".equals(authLevel)) {
                levelText.setText("认证等级:五级");
                userTypeText.setText("实证认证用户");
                levelOneText.setText("已认证");
                levelTwoText.setText("已认证");
                levelThreeText.setText("已认证");
                levelFourText.setText("已认证");
                levelFiveText.setText("已认证");
                levelOneText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelTwoText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelThreeText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelFourText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelFiveText.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                levelThreeText.setEnabled(false);
                levelFourText.setEnabled(false);
                levelFiveText.setEnabled(false);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void loadUserInfo(String token) {
        if (!StringUtils2.isEmpty(token)) {
            // The dialog is shown only when a request actually goes out.
            pDialog.show();
            SimpleDateFormat m_SimpleDataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date m_Date = new Date(System.currentTimeMillis());
            String time = m_SimpleDataFormat.format(m_Date);
            String sign = CryptoUtil.hashHex(Config2.appMark + Config2.aesKey + time);
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            // The token travels as a JSON object string holding one "token" key in the params
            // field.
            String params = JSON.toJSONString(map);
            ApiClient.newInterfaceRequest(Config2.gatewayAppName, Config2.gatewayInterfaceName)
                    .addParam("appmark", Config2.appMark)
                    .addParam("time", time).addParam("sign", sign)
                    .addParam("servicename", "findUserByToken")
                    .addParam("params", params)
                    .request(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errCode, String errorMessage) {
                            // finish without setResult leaves the caller with code 0 and no data,
                            // which RealAuthPlugin treats as a cancel.
                            pDialog.dismiss();
                            ToastUtils2.show("获取用户等级失败");
                            finish();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                String returnCode = responseObject.optString("retcode", "");
                                // Only retcode 000000 counts as success. The data field is
                                // hex-encoded AES ciphertext, decrypted with the same key that
                                // goes into the signature.
                                if (returnCode.equals("000000")) {
                                    String data = AesUtil.aesDecryptFromHex(Config2.aesKey, responseObject.optString("data", ""));
                                    JSONObject userObject = new JSONObject(data);
                                    setUserName(JSFouthAuthActivity.this, userObject.optString("name", ""));
                                    setCardId(JSFouthAuthActivity.this, userObject.optString("cardid", ""));
                                    setUuid(JSFouthAuthActivity.this, userObject.optString("uuid", ""));
                                    // An absent authlevel stores an empty string, which matches no
                                    // branch in initUserInfo.
                                    setAuthLevel(JSFouthAuthActivity.this, userObject.optString("authlevel", ""));
                                    setMobile(JSFouthAuthActivity.this, userObject.optString("mobile", ""));
                                    pDialog.dismiss();
                                    // initUserInfo runs after every field is set, so the rows and
                                    // the onClick checks both see the new level.
                                    initUserInfo();
                                } else {
                                    pDialog.dismiss();
                                    ToastUtils2.show("获取用户等级失败");
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                ToastUtils2.show("获取用户等级失败");
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Passes the stored token to FaceAuthManager along with fixed arguments. Its callback goes to
     * handleAuthResult, whose finish ends this page.
     */
    public final void startRealAuth() {
        FaceAuthManager.getInstance().checkPermissionsAndAuth(
                JSFouthAuthActivity.this,
                "jisnzjk",
                token,
                "1",
                "auth",
                (token, isSuccess, msg, authFlowId, authLevel) -> handleAuthResult(token, isSuccess, msg, authFlowId, authLevel)
        );
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // RealAuthPlugin maps "cancel" to its user-cancelled reply.
        intent.putExtra("result", "cancel");
        setResult(0, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Rows one and two have listeners but match no branch, so clicks on them do nothing.
        int viewid = view.getId();
        if (viewid == R.id.tv_level3) {
            // Row three only shows a not-supported toast, even while it is enabled at level two.
            ToastUtils2.show("暂不支持该功能");
        } else if (viewid == R.id.tv_level4) {
            // The fourth row acts only at levels "2" and "3". At "3", both name and card id from
            // the lookup must be non-empty before permissions are checked; any other level falls
            // through silently.
            if ("2".equals(authLevel)) {
                ToastUtils2.show("请先进行实名用户认证！");
            } else if ("3".equals(authLevel)) {
                if (StringUtils2.isEmpty(userName) || StringUtils2.isEmpty(cardId)) {
                    ToastUtils2.show("请完善信息");
                } else {
                    getRealAuth();
                }
            }
        } else if (viewid == R.id.tv_level5) {
            ToastUtils2.show("持续更新中");
        }
    }
}
