/*
 * Final wallet-opening step. The user enters a six-digit payment password twice and an SMS code,
 * and must tick three agreement checkboxes; the screen then submits an account-opening request
 * built mostly from PageRouter session values. Both the send-code button and the submit button go
 * through requestRedisToken, which first fetches a one-time token from GetTransRedisToken.do. It
 * then either requests an SMS code or calls openAccount. An SMS success is handled by
 * SendCodeCallback, which stores genMessage here and starts countdownTimer with CountdownTick.
 * CountdownTick decrements the shared countdown field until resetSendButton restores the button.
 */
package com.qualenex.directbank.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvitix.powerenter.PEEditText;
import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import core.network.http.api.ApiCallback;

import app.common.LogUtil2;
import app.common.JsonUtil;
import app.common.PasswordInputConfigurator;
import app.common.TaskScheduler;
import app.common.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenWalletThirdActivity extends BaseFragmentActivity {

    private PEEditText   passwordEdit;
        private PEEditText   confirmEdit;
    private TextView codeView;
    private TextView sendView;
    private CheckBox agreementCheck1;
    private CheckBox agreementCheck2;
    private CheckBox agreementCheck3;
    String genMessage;
    String genPhone;
    /**
     * Starts at creation time, so the agreement page behind cb3 cannot be opened during the first
     * second after the screen is created.
     */
    long lastClickTime = System.currentTimeMillis();//上次点击时间

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is: password filled, password length 6, confirmation filled, confirmation length 6,
     * code filled, then cb1, cb3 and cb2.
     */
    private boolean validateInput() {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();
        String verificationCode = codeView.getText().toString();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(activity, "请输入支付密码");
            return false;
        }

        // Length must be exactly 6, so "12345" and "1234567" are both rejected with the same
        // message.
        if (password.length() != 6) {
            ToastUtil.showToast(activity, "请输入6位密码");
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(activity, "请输入确认密码");
            return false;
        }

        if (confirmPassword.length() != 6) {
            ToastUtil.showToast(activity, "请输入6位密码");
            return false;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(activity, "请输入验证码");
            return false;
        }

        if (!agreementCheck1.isChecked()) {
            // The toast repeats the checkbox's own label, which initViews builds from the session
            // DeptName.
            ToastUtil.showToast(activity, agreementCheck1.getText().toString());
            return false;
        }

        if (!agreementCheck3.isChecked()) {
            ToastUtil.showToast(activity, "请同意《示例银行个人人名币银行结算账户管理协议》");
            return false;
        }

        if (!agreementCheck2.isChecked()){
            ToastUtil.showToast(activity, "请同意本人已充分了解并知晓出租、出借、出售、购买账户的法律责任和惩罚措施，承诺依法依规开立和使用本人账户");
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_open_wallet_third);

        initViews();
        setupTitleBar("开通我的钱包", 0);

        findViewById(R.id.btSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input that passes validation requests a token, and the "open" type routes
                // the token on to openAccount.
                if (OpenWalletThirdActivity.this.validateInput()) {
                    requestRedisToken("open");
                }
            }
        });
    }

    private void initViews() {
        passwordEdit = findViewById(R.id.etPassword);
        confirmEdit = findViewById(R.id.etConfirm);
        codeView = findViewById(R.id.tvcode);
        sendView = findViewById(R.id.send_tv);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRedisToken("sms");
            }
        });
        agreementCheck1 = (CheckBox) findViewById(R.id.cb1);
        // Both secure fields are configured together before any input arrives.
        PasswordInputConfigurator.configure(passwordEdit, confirmEdit);
        String DeptName = (String) router.PageRouter.getSession().get("DeptName");
        // If the session has no DeptName, string concatenation puts the text "null" into the
        // label.
        agreementCheck1.setText("本人知悉并同意" + DeptName + "获取本人在运营商的手机号码、证件号码与姓名信息。");
        agreementCheck3 = (CheckBox) findViewById(R.id.cb3);
        agreementCheck2 = (CheckBox) findViewById(R.id.cb2);
        agreementCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles the agreement page to one launch per 1000 ms. For example, with clicks
                // at t=2000 and t=2500, the second is ignored because 500 < 1000.
                if (System.currentTimeMillis()-lastClickTime >= 1000){//当前系统时间-上次点击时间>=1000毫秒
                    lastClickTime = System.currentTimeMillis();//重置上次点击时间为系统当前时间
                    Map<String, Object> params = new HashMap<>();
                    params.put("userName",router.PageRouter.getSession().get("RealName"));
                    params.put("deptName",router.PageRouter.getSession().get("DeptName"));
                    navigateWithData(AgreementWebActivity.class, params);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The entered values are cleared and the secure fields released before the base activity
        // is destroyed.
        passwordEdit.clear();
        confirmEdit.clear();
        passwordEdit.onDestroy();
        confirmEdit.onDestroy();
        super.onDestroy();
    }

    /**
     * The timer is keyed by the send view's id, which lets resetSendButton cancel the same task
     * that SendCodeCallback scheduled.
     */
    TaskScheduler countdownTimer = new TaskScheduler(this);
    /**
     * Shared with CountdownTick, which decrements it on each tick; resetSendButton puts it back to
     * 60.
     */
    int countdown = 60; // 60秒倒计时
    /**
     * Every session value is read with toString(), so any missing key throws a
     * NullPointerException before the request is sent.
     */
    private void openAccount(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", router.PageRouter.getSession().get("ChannelId").toString());
        params.put("DeptId", router.PageRouter.getSession().get("DeptId").toString());
        params.put("_RdsTokenName", token);
        params.put("GenMessage", genMessage);
        params.put("Token", router.PageRouter.getSession().get("Token").toString());
        params.put("Address", router.PageRouter.getSession().get("Address").toString());
        params.put("RealName", router.PageRouter.getSession().get("RealName").toString());
        params.put("IdNo", router.PageRouter.getSession().get("IdNo").toString());
        // An ID validity of "长期" is sent as 99991231; any other value is passed through unchanged.
        if ("长期".equals(router.PageRouter.getSession().get("IdTime").toString())) {
            params.put("IdTime", "99991231");
        } else {
            params.put("IdTime", router.PageRouter.getSession().get("IdTime").toString());
        }
        params.put("GenPhone", router.PageRouter.getSession().get("GenPhone").toString());

        // The SMS code typed by the user travels under the _pTokenName key.
        params.put("_pTokenName", codeView.getText().toString());
        params.put("WorkCode", router.PageRouter.getSession().get("WorkCode").toString());
        params.put("OccupaType", router.PageRouter.getSession().get("OccupaType").toString());
        // The bound-card phone reuses the session GenPhone value.
        params.put("BindCardPhone", router.PageRouter.getSession().get("GenPhone").toString());    //手机号
        params.put("BindCardNo", router.PageRouter.getSession().get("BindCardNo").toString());//银行卡号
        params.put("IdentEffectiveDate", router.PageRouter.getSession().get("IdentEffectiveDate").toString());//生效日期
        params.put("NationOrRegion", router.PageRouter.getSession().get("NationOrRegion").toString());//国籍
        // Each password is read with its own fresh millisecond timestamp string as the argument to
        // getValue.
        params.put("TrsPassWord", passwordEdit.getValue(String.valueOf(System.currentTimeMillis())));//交易密码
        params.put("ConfirmTrsPassword", confirmEdit.getValue(String.valueOf(System.currentTimeMillis())));//确认交易密码
        // Only the key names are logged, not the values.
        LogUtil2.logErrorChunked("tag",params.keySet().toString());
        // Only success is handled here: the response is logged and the result screen opened.
        apiClient.post("OpenAccountForTd.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil2.logErrorChunked("tag", response.toString());
                navigateTo(OpenResultActivity.class);
            }
        }, true);
    }

    /**
     * 请求发送短信验证码，或请求开户，需要从redis中获取token
     * 需要token以及token名
     *
     * @param sendType
     */
    private void requestRedisToken(String sendType) {

        // The token request carries just the channel, session token and department.
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", router.PageRouter.getSession().get("ChannelId").toString());
        params.put("Token", router.PageRouter.getSession().get("Token").toString());
        params.put("DeptId", router.PageRouter.getSession().get("DeptId").toString());

        apiClient.post("GetTransRedisToken.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The same token is passed on to whichever request follows.
                String token = JsonUtil.optStringValue(data, "_RdsTokenName");
                // Any sendType other than "sms", such as "open", falls through to openAccount.
                if (sendType.equals("sms")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("Token", router.PageRouter.getSession().get("Token").toString());
                    params.put("TokenMessage", "000041");
                    params.put("MobileNo", router.PageRouter.getSession().get("GenPhone").toString());
                    params.put("ChannelId", router.PageRouter.getSession().get("ChannelId").toString());
                    params.put("DeptId", router.PageRouter.getSession().get("DeptId").toString());
                    params.put("_RdsTokenName", token);
                    sendRequest("GenPhoneTokenForPublic.do", sendView, params);
                } else {
                    openAccount(token);
                }
            }
        }, true);

    }

    /**
     * Success disables the given view and starts its countdown through SendCodeCallback.
     */
    private void sendRequest(String url, TextView view, Map<String, String> params) {
        apiClient.post(url, params, new SendCodeCallback(this, view), true);
    }

    /**
     * Called by CountdownTick when the count reaches zero. It cancels the timer under the same
     * view id used by scheduleTimer, re-enables the button, restores its label and resets the
     * count to 60 so the next successful send counts down from 60 again.
     */
    public void resetSendButton(TextView sendView) {
        countdownTimer.cancelTimer(sendView.getId());
        sendView.setEnabled(true);
        sendView.setText("获取验证码");
        countdown = 60;
    }

}
