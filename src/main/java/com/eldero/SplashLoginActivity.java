/*
 * Password login screen. doLogin rejects empty fields and hashes the password with md5Encrypt. It
 * then posts loginName and password as JSON to the host's doPwdLogin endpoint. On a "200" code the
 * reply's data object is copied into a User stored by UserManagerImpl, the has_login flag is
 * saved, and ElderoTestActivity opens. Any other code shows the server's msg, while a parse error
 * or a failed request shows a generic failure toast.
 */
package com.eldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.taizhoulib.R;

import appinfo.AppBuildConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashLoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eldero_splash);

        EditText userNameET = findViewById(R.id.username);
        EditText passWordET = findViewById(R.id.psd);
        TextView loginTV = findViewById(R.id.login_tv);

        // 调试时预填测试账号
        if (AppBuildConfig.isDebug()) {
            userNameET.setText("13800000000");
            passWordET.setText("YOUR_TEST_PASSWORD");
        }
        // The fields themselves are passed, so their text is read at click time, including any
        // edits after prefilling.
        loginTV.setOnClickListener(v -> doLogin(userNameET, passWordET, v));
    }

    private void doLogin(EditText userNameET, EditText passWordET, View v) {
        String userName = userNameET.getText().toString();
        String passWord = passWordET.getText().toString();

        // The checks run in order and the first empty field returns early, so no request is sent.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server receives the 32-character hex digest, never the typed text.
        passWord = md5Encrypt(passWord);

        JSONObject postData = new JSONObject();
        try {
            postData.put("loginName", userName);
            postData.put("password", passWord);

            // The login is served on the app's API host (a setting), beside its other api/platform calls.
            HttpPoster.postJson(AppProxy.getInstance().getHost() + "/api/platform/user/doPwdLogin", postData.toString(), new HttpPoster.ResultCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Log.v("login", "result received");
                        JSONObject result = new JSONObject(response);
                        // optString turns a numeric code into text, so both 200 and "200" from the
                        // server match the check below.
                        String code = result.optString("code", "");
                        String msg = result.optString("msg", "登录失败");

                        if ("200".equals(code)) {
                            // 登录成功
                            JSONObject data = result.optJSONObject("data");

                            String userID = data.optString("userId", "");
                            String mobileNo = data.optString("mobileNo", "");
                            String userName = data.optString("userName", "");
                            // Absent fields become empty strings, except sex, which defaults to
                            // "1".
                            String sex = data.optString("sex", "1");
                            String idCard = data.optString("idCard", "");
                            String token = data.optString("token", "");

                            User user = new User();
                            user.setUserId(userID);
                            user.setMobileNo(mobileNo);
                            user.setUserName(userName);
                            user.setSex(sex);
                            user.setIdCard(idCard);
                            user.setToken(token);

                            // The user is stored and the has_login flag saved before the next
                            // screen starts, so that screen can already read the token.
                            UserManagerImpl.getInstance().setUserInfo(user);
                            SPUtils.getInstance().setParam("has_login", true);

                            // This activity is not finished, so going back returns to the login
                            // form.
                            startActivity(new Intent(SplashLoginActivity.this, ElderoTestActivity.class));
                        } else {
                            Toast.makeText(SplashLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON gets the same generic failure toast as a
                        // network error.
                        Toast.makeText(SplashLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String... args) {
                    // The error arguments are ignored; every failure shows one fixed message.
                    Toast.makeText(SplashLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // The keys are non-null literals and the values are strings, so this wrap applies only
            // if put rejects its input.
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex; for
     * example "abc" gives 900150983cd24fb0d6963f7d28e17f72.
     */
    public static String md5Encrypt(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes());
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform must provide MD5, so this is wrapped as an unchecked exception
            // rather than declared.
            throw new RuntimeException("NoSuchAlgorithmException", ex);
        }
        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masks the signed byte to 0..255, so byte -112 becomes 144 and prints as "90" instead
            // of a negative value.
            int i = b & 0xFF;
            // Pads values below 16 with a leading zero, so 0x0f becomes "0f" and each byte gives
            // two characters, 32 in all for the 16-byte digest.
            if (i < 0x10) {
                hexString.append('0');
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }
}
