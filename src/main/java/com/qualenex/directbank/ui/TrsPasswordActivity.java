/*
 * Collects a six-digit transaction password on a secure keyboard and hands it back to the calling
 * screen. A text watcher drives updateDots so the six dot images mirror how many characters are
 * entered. Confirm packs the password and Type "1" as JSON into the "password" extra, sets result
 * code 200 and finishes. Cancel finishes without setting a result, so the caller sees the default
 * cancelled result.
 */
package com.qualenex.directbank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melvitix.powerenter.PEEditText;
import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import app.common.JsonUtil;
import app.common.PasswordInputConfigurator;

import org.json.JSONObject;

public class TrsPasswordActivity extends BaseFragmentActivity {

    private PEEditText passwordEdit;
    private TextView typeText;
    /**
     * Dots 1 to 6 stand for entered positions 1 to 6.
     */
    private ImageView dot1, dot2, dot3, dot4, dot5, dot6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_trs_password);

        initViews();
        setupListeners();
    }

    private void initViews() {
        typeText = findViewById(R.id.tv_trs_type);
        passwordEdit = findViewById(R.id.se_trans_pwd_confirm);

        dot1 = findViewById(R.id.iv_transPwd1_done);
        dot2 = findViewById(R.id.iv_transPwd2_done);
        dot3 = findViewById(R.id.iv_transPwd3_done);
        dot4 = findViewById(R.id.iv_transPwd4_done);
        dot5 = findViewById(R.id.iv_transPwd5_done);
        dot6 = findViewById(R.id.iv_transPwd6_done);

        findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly six characters are accepted; for example, five shows the format
                // toast and keeps the screen open.
                if (TrsPasswordActivity.this.passwordEdit.getLength() == 6) {
                    // The launching intent is reused, so any extras it already carried go back to
                    // the caller along with "password".
                    Intent intent = TrsPasswordActivity.this.getIntent();
                    JSONObject retval = new JSONObject();
                    JsonUtil.putObject(retval, "pwd", passwordEdit.getValue(String.valueOf(System.currentTimeMillis())));
                    JsonUtil.putObject(retval, "Type", "1");
                    intent.putExtra("password", retval.toString());
                    // The caller must check for result code 200, not RESULT_OK.
                    TrsPasswordActivity.this.setResult(200, intent);
                    TrsPasswordActivity.this.finish();
                } else {
                    // The 0 duration is Toast.LENGTH_SHORT.
                    Toast.makeText(activity,"密码格式不正确",0).show();
                }
            }
        });

        findViewById(R.id.btCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrsPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Configures the field first, then attaches the watcher, then opens the keyboard so the dots
     * track input from the first key.
     */
    private void setupListeners() {
        PasswordInputConfigurator.configure(passwordEdit);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the secure field's getLength rather than the Editable's length.
                TrsPasswordActivity.this.updateDots(TrsPasswordActivity.this.passwordEdit.getLength());
            }
        });

        typeText.setText("请输入密码");
        passwordEdit.openPEKbd();
    }

    @Override
    public void onDestroy() {
        passwordEdit.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is passed through to the base activity unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows dots 1 through length and hides the rest. For example, length 3 leaves dots 1 to 3
     * visible and 4 to 6 gone. A length of 6 or more shows all six, and 0 or less hides all six.
     */
    private void updateDots(int length) {

        if (length > 0) {
            this.showDot(dot1);
            if (length > 1) {
                this.showDot(dot2);
                if (length > 2) {
                    this.showDot(dot3);
                    if (length > 3) {
                        this.showDot(dot4);
                        if (length > 4) {
                            this.showDot(dot5);
                            if (length > 5) {
                                this.showDot(dot6);
                            } else {
                                this.hideDot(dot6);
                            }
                        } else {
                            this.hideDot(dot5);
                            this.hideDot(dot6);
                        }
                    } else {
                        this.hideDot(dot4);
                        this.hideDot(dot5);
                        this.hideDot(dot6);
                    }
                } else {
                    this.hideDot(dot3);
                    this.hideDot(dot4);
                    this.hideDot(dot5);
                    this.hideDot(dot6);
                }
            } else {
                this.hideDot(dot2);
                this.hideDot(dot3);
                this.hideDot(dot4);
                this.hideDot(dot5);
                this.hideDot(dot6);
            }
        } else {
            hideDot(dot1);
            hideDot(dot2);
            hideDot(dot3);
            hideDot(dot4);
            hideDot(dot5);
            hideDot(dot6);
        }
    }

    private void hideDot(ImageView view) {
        // GONE rather than INVISIBLE, so hidden dots take no layout space.
        view.setVisibility(View.GONE);
    }

    private void showDot(ImageView view) {
        view.setVisibility(View.VISIBLE);
    }

}
