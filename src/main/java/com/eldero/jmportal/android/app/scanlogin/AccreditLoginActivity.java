/*
 * Screen, reached through the ARouter path below with qrcode and fromType extras, where a user
 * confirms or cancels a login authorized by a scanned code. initView opens the login prompt when
 * no user info is stored, and initData, for fromType "1", asks the presenter for the code's
 * status; showScanCodeStatus then fills token and businessToken and sets scanSucceed. The confirm
 * button takes one of two paths: fromType "1" submits businessToken, token and businessName once
 * scanSucceed is true, while any other fromType reads the token and sends it with qrcode directly.
 * Both result callbacks show a toast and close the screen on success.
 */
package com.eldero.jmportal.android.app.scanlogin;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.TZTBaseActivity;
import com.eldero.jmportal.android.app.databinding.ActivityAccreditLoginBinding;
import com.UserSession;
import com.TZTLoginManager;

import app.device.ClickUtils;
import utils.ToastUtils2;

import app.util2.ServiceLocator;


import scanlogin.ScanLoginPresenter;
import scanlogin.ScanLoginView;

import org.json.JSONObject;

@Route(path = "/product/login/AccreditLoginActivity")
public class AccreditLoginActivity extends TZTBaseActivity<ScanLoginPresenter, ActivityAccreditLoginBinding> implements ScanLoginView {
    /**
     * Both defaults survive when the Intent lacks the extra; fromType "1" selects the
     * status-then-authorize flow, and any other value selects the direct token login.
     */
    @Autowired
    public String qrcode = "";
    @Autowired
    public String fromType = "0";
    /**
     * User token parsed from the session JSON, filled by showScanCodeStatus or loginWithToken
     * before a request is sent.
     */
    public String token;
    /**
     * Taken from the StatusEntity when the status request succeeds; stays null until then.
     */
    public String businessToken;

    //扫码成果
    public boolean scanSucceed = false;
    //业务名称
    public String businessName = "";

    @Override
    public ActivityAccreditLoginBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAccreditLoginBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // This local token shadows the field and is used only to check whether any user info is
        // stored; null or empty opens the login authorization.
        String token = UserSession.getUserInfo();
        if (token == null || token.isEmpty()) {
            TZTLoginManager.getInstance().showLoginAuthorization(this);
        }
    }

    @Override
    public void initData() {
        // Only the fromType "1" flow needs a business token, so only it queries the code's status
        // when the screen opens.
        if ("1".equals(fromType)) {
            requestScanStatus();
        }
        binding.loginNo.setOnClickListener(this::onCancelClick);
        binding.loginYes.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void setPresenter() {
        presenter = new ScanLoginPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showJisScanAuthResult(boolean success, String errorMsg, String errorCode) {
        ToastUtils2.showToast(errorCode);
        // On failure the screen stays open so the user can tap confirm again.
        if (success) {
            finish();
        }
    }

    @Override
    public void showScanAuthResult(boolean success, String errorMsg, String errorCode) {
        ToastUtils2.showToast(errorCode);
        if (success) {
            finish();
        }
    }

    @Override
    public void showScanCodeStatus(boolean success, StatusEntity status, String code) {
        //是否成功请求
        scanSucceed = success;
        // Tokens are filled only when both the stored user info and the status are non-null; a
        // JSON parse failure shows a toast and leaves them at their previous values.
        if (success) {
            //获取token
            String userInfo = ServiceLocator.getService(app.bridge.UserSession.class).getUserInfoFromH5();
            if (userInfo != null && status != null) {
                try {
                    JSONObject objects = new JSONObject(userInfo);
                    //用户token
                    token = objects.optString("token", "");
                    businessToken = status.getBusinessToken();
                } catch (Exception e) {
                    ToastUtils2.showToast("用户token获取失败，请退出后重试！");
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils2.showToast(code);
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        // Taps that ClickUtils judges too rapid are ignored, so one confirmation does not send
        // duplicate requests.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Same fromType switch as initData: "1" needs the status result first, other values log in
        // with qrcode directly.
        if ("1".equals(fromType)) {
            // scanSucceed is false until showScanCodeStatus reports success, including when that
            // request failed.
            if (scanSucceed) {
                //提交授权登录
                submitAuthorization();
            } else {
                ToastUtils2.showToast("暂未获取到业务令牌，请重试！");
            }

        } else {
            loginWithToken();
        }

    }

    public final void requestScanStatus() {
        // qrcode is the Intent extra, or "" when it was absent.
        presenter.requestReceiveScanCodeStatus(qrcode);
    }

    public final void submitAuthorization() {
        // Sends the values stored by showScanCodeStatus, so it should run only after that
        // succeeded, which onConfirmClick checks through scanSucceed.
        presenter.requestReceiveScanAuthResult(businessToken, token, businessName);
    }

    public final void loginWithToken() {
        app.bridge.UserSession userSession = ServiceLocator.getService(app.bridge.UserSession.class);
        // The user info is a JSON string; null shows a toast, and malformed JSON throws, which the
        // catch below turns into a toast.
        String userInfo = userSession.getUserInfoFromH5();
        try {
            if (userInfo != null) {
                // A missing "token" key yields "", which is still sent along with qrcode.
                JSONObject object = new JSONObject(userInfo);
                //用户token
                token = object.optString("token", "");
                //提交登录
                presenter.requestJisReceiveScanAuthResult(token, qrcode);
            } else {
                ToastUtils2.showToast("用户信息获取失败，请重新登录！");
            }
        } catch (Exception e) {
            ToastUtils2.showToast("用户token获取失败，请退出后重试！");
            e.printStackTrace();
        }

    }

}
