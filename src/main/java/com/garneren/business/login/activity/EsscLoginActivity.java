/*
 * Collects a real name and an ID number, runs an electronic social security card flow through
 * EsscCardManager and EsscSDK, and reports the outcome to the calling activity. verifyClick
 * validates the input and stores userName and idCard, which every later request and result extra
 * reads. getSignResult then either chains to getSignToken when a sign number exists or shows the
 * sign panel, whose button starts getSdkToken. Both token paths launch the SDK with this activity
 * as the callback, and onESSCResult closes the SDK and finishes with result code 106.
 */
package com.garneren.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.garneren.business.login.R;
import com.garneren.businessecard.EsscCardManager;
import com.garneren.businessecard.listener.EcardCallBack;
import com.garneren.businessecard.model.SDKTokenResp;
import com.garneren.businessecard.model.SignCardResp;
import com.garneren.businessecard.model.SignTokenResp;
import com.garneren.lib.keyboard.KeyboardPopWindow;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.base.utils.CommonUtils;
import com.garneren.lib.userbase.base.view.CommonTitleView;
import com.garneren.lib.userbase.base.view.FormatEditText;
import com.garneren.lib.widget.toolbar.ClearEditText;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 电子社保认证
 */

public class EsscLoginActivity extends BaseStatusBarActivity implements View.OnClickListener, EcardCallBack {

    private Button btnVerify;
    protected FormatEditText etIdNumber;
    protected ClearEditText etRealName;

    private String userName;
    private String idCard;

    private Button btnEsscSign;
    private Button btnEsscCancel;
    private LinearLayout esscNormal;
    private LinearLayout esscSign;
    /**
     * Holds the subscriptions from getSdkToken, getSignResult and getSignToken so that onDestroy
     * can dispose them together.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    @Override
    public int layoutResId() {
        // The layout is set directly in onCreate with setContentView, not through this id.
        return 0;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_essc);
        etRealName = findViewById(R.id.user_activity_faceCertify_etRealname);
        etIdNumber = findViewById(R.id.user_et_id_number);
        etIdNumber.setFormatType(FormatEditText.TYPE_ID_CARD);
        btnVerify = findViewById(R.id.user_btn_verify);
        btnEsscSign = findViewById(R.id.btn_essc_sign);
        btnEsscCancel = findViewById(R.id.btn_essc_cancel);
        CommonTitleView commonTitleView = findViewById(R.id.user_ctv_title);
        esscNormal = findViewById(R.id.ll_essc);
        esscSign = findViewById(R.id.ll_essc_sign);
        btnVerify.setOnClickListener(this);
        btnEsscSign.setOnClickListener(this);
        btnEsscCancel.setOnClickListener(this);
        commonTitleView.setOnLeftClickListener(this);
        StatisticsManager.getInstance().onEvent("登录_电子社保卡", "电子社保卡");

        etRealName.setLimited(true);
        // Both fields call setBtnNextClickable after each change, so an edit to either one can
        // enable or disable the verify button.
        etRealName.setEditTextChangeListener(new ClearEditText.EditTextChangeListener() {
            @Override
            public void afterChange(String text) {
                setBtnNextClickable();
            }
        });

        etIdNumber.setEditTextChangeListener(new ClearEditText.EditTextChangeListener() {
            @Override
            public void afterChange(String text) {
                setBtnNextClickable();
            }
        });

        final KeyboardPopWindow idKPW = KeyboardPopWindow.bindEdit(this, etIdNumber, 23);
        // Forwards focus changes on the ID field to the bound keyboard popup, so that popup tracks
        // the field's focus.
        etIdNumber.setOnFocusChangeOutListener(new FormatEditText.OnFocusChangeOutListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                idKPW.onEditFocesChange(v, hasFocus);
            }
        });
    }

    /**
     * Reached from the sign button. Requests a token with type "0" and launches the SDK with the
     * same type. Loading is dismissed on both success and failure, and a failure shows no message.
     */
    private void getSdkToken() {
        showLoading();
        requestDisposables.add(EsscCardManager.getSdkTokenByIdCard(idCard, userName, "0").subscribe(new Consumer<SDKTokenResp>() {
            @Override
            public void accept(SDKTokenResp sdkTokenResp) throws Exception {
                startESSCSdk(sdkTokenResp.token, "0");
                dismissLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        }));
    }

    /**
     * Loading is already showing from verifyClick. A non-null signNo chains straight to
     * getSignToken and keeps loading visible. A null signNo dismisses loading and swaps the input
     * panel for the sign panel.
     */
    private void getSignResult() {
        requestDisposables.add(EsscCardManager.getSignCardResultByIdCard(idCard, userName).subscribe(new Consumer<SignCardResp>() {
            @Override
            public void accept(SignCardResp signCardResp) throws Exception {
                String signNo = signCardResp.signNo;
                if (signNo != null) {
                    getSignToken(signNo);
                } else {
                    dismissLoading();
                    esscNormal.setVisibility(View.GONE);
                    esscSign.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        }));
    }

    /**
     * Launches the SDK with type "3", using the token nested in sdkSignAuth instead of a top-level
     * token.
     */
    private void getSignToken(String signNo) {
        requestDisposables.add(EsscCardManager.getSdkSignAuth(idCard, userName, signNo).subscribe(new Consumer<SignTokenResp>() {
            @Override
            public void accept(SignTokenResp signTokenResp) throws Exception {
                startESSCSdk(signTokenResp.sdkSignAuth.token, "3");
                dismissLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        }));
    }

    /**
     * Enables the button only when the name has at least 2 characters and the unformatted ID text
     * has at least 18. For example, "Li" with 17 ID characters stays disabled at alpha 0.3, and
     * one more character enables it at full alpha.
     */
    private void setBtnNextClickable() {
        boolean nameValid = etRealName.length() >= 2;
        boolean idNumberValid = etIdNumber.getOriginalText().length() >= 18;

        if (nameValid && idNumberValid) {
            btnVerify.setAlpha(1f);
            btnVerify.setEnabled(true);
        } else {
            btnVerify.setAlpha(0.3f);
            btnVerify.setEnabled(false);
        }
    }

    private void startESSCSdk(String token, String type) {
        EsscCardManager.startSdkByIdCard(this, token, type, this);
    }

    /**
     * The ID number is checked only when the name is legal, so at most one toast is shown. The
     * method returns true exactly when no error message was set.
     */
    public boolean check() {
        String msg = "";

        boolean hasRealName = CommonUtils.isUsernameLegal(getTvContent(etRealName));
        if (!hasRealName) {
            msg = "姓名格式有误";
        } else {
            //身份证判断
            String idCode = etIdNumber.getOriginalText();

            boolean result = CommonUtils.checkIdcardValid(idCode);
            if (!result) {
                msg = "身份证格式不对";
            }
        }
        boolean toastFlag = TextUtils.isEmpty(msg);
        if (!toastFlag) {
            CommonUtils.toastMsg(msg);
        }
        return toastFlag;
    }

    /**
     * Returns an empty string for a null view and trims surrounding whitespace otherwise.
     */
    public String getTvContent(TextView text) {
        if (text == null) {
            return "";
        }
        return text.getText().toString().trim();
    }


    /**
     * Back press finishes the activity without setting a result, as the title's left button also
     * does.
     */
    @Override
    public void onBackPressed() {
        keyBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            keyBack();
        } else if (id == R.id.user_btn_verify) {
            verifyClick();
        } else if (id == R.id.btn_essc_sign) {
            getSdkToken();
        } else if (id == R.id.btn_essc_cancel) {
            // Cancel only restores the input panel; no request is made.
            esscNormal.setVisibility(View.VISIBLE);
            esscSign.setVisibility(View.GONE);
        }
    }

    /**
     * userName and idCard are stored only after check passes, so later requests and the returned
     * extras use validated values.
     */
    public void verifyClick() {
        if (check()) {
            showLoading();
            userName = getTvContent(etRealName);
            idCard = etIdNumber.getOriginalText();
            getSignResult();
        }
    }

    public void keyBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposes pending requests before the activity is torn down, so their callbacks do not
        // touch views after destruction.
        requestDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onTokenResult(int token) {

    }

    @Override
    public void onESSCResult(final String result) {
        // actionType is read from the JSON the SDK delivers, and the branches below decide how the
        // activity ends.
        String actionType = JSON.parseObject(result).getString("actionType");
        //上报结果，无论成功失败都结束SDK并返回上一页
        if (actionType.equals("001") || actionType.equals("002")
                || actionType.equals("003")) {
            // For actionType "001", "002" or "003", the result is uploaded and the activity ends
            // on either outcome. An upload error returns EsscLogin false, and success returns true
            // along with idCard and userName.
            EsscCardManager.saveAndUploadResult(idCard, userName, result)
                    .subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onError(int code, String msg) {
                            EsscSDK.getInstance().closeSDK();
                            Intent intent = new Intent();
                            intent.putExtra("EsscLogin", false);
                            setResult(106, intent);
                            finish();
                        }

                        @Override
                        public void onSuccess(VoidObject o) {
                            EsscSDK.getInstance().closeSDK();
                            Intent intent = new Intent();
                            intent.putExtra("EsscLogin", true);
                            intent.putExtra("idCard", idCard);
                            intent.putExtra("userName", userName);
                            setResult(106, intent);
                            finish();
                        }
                    });
        }
        // "011" returns success at once without uploading. Any actionType not listed here leaves
        // the activity and the SDK as they are.
        if (actionType.equals("011")) {
            EsscSDK.getInstance().closeSDK();
            Intent intent = new Intent();
            intent.putExtra("EsscLogin", true);
            intent.putExtra("idCard", idCard);
            intent.putExtra("userName", userName);
            setResult(106, intent);
            finish();
        }
    }
}
