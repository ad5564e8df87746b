/*
 * Shows a confirmation screen for a scanned login code and, when the user approves, sends that
 * code with the current user token to the server. The code arrives as an intent extra that start
 * writes and onCreate reads once, before the views are wired. A successful reply closes the
 * screen. A refused one shows the server's error message. The back arrow and the cancel text close
 * the screen without sending a request.
 */
package com.pingan.smt.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.base.view.CommonTitleView;
import com.garneren.taizhoulib.R;
import com.pingan.smt.bean.resp.ScanLoginResp;
import com.pingan.smt.net.ServiceBiz;

import io.reactivex.functions.Consumer;

@Route(path = "/pingan/smt/scanlogin")
public class ScanLoginActivity extends BaseStatusBarActivity {
    private CommonTitleView userViewTitle;
    private Button userLogin;
    private TextView userCancel;


    /**
     * Extra key shared by start, which writes the scanned code, and onCreate, which reads it back.
     */
    private static String SCAN_RESULT = "scan_result";

    /**
     * Scanned code sent with the login request; null if the activity was opened without the extra.
     */
    private String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_scan_login);
        // Read before initView so the login click handler already has the code it sends.
        result = getIntent().getStringExtra(SCAN_RESULT);
        initView();
    }

    /**
     * Suppresses the lint warning for the Disposable that subscribe returns and this code does not
     * keep.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        userLogin = findViewById(R.id.user_login);
        userCancel = findViewById(R.id.user_cancel);
        userViewTitle = findViewById(R.id.user_view_title);
        userViewTitle.setTitleText(getString(R.string.power_login));
        userViewTitle.getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanLoginActivity.this.finish();
            }
        });
        userLogin.setOnClickListener(v -> {
            // The token is fetched at click time, not when the screen opens, so it reflects the
            // user state at the moment of the tap.
            String token = AppProxy.getInstance().getUserManager().getToken();
            ServiceBiz.getScanServiceLogin(result, token).subscribe(new Consumer<ScanLoginResp>() {
                @Override
                public void accept(ScanLoginResp resp) throws Exception {
                    // Only the string "true" counts as success; any other value shows errorMessage
                    // and keeps the screen open, and a null reply does nothing.
                    if (resp != null) {
                        if (resp.loginResult.equals("true")) {
                            ScanLoginActivity.this.finish();
                        } else {
                            ToastUtils.toastLongMsg(resp.errorMessage);
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                // Request errors show their message, and the screen stays open.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtils.toastLongMsg(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                }
            });

        });
        userCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanLoginActivity.this.finish();
            }
        });

    }

    public static void start(Context context, String result) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra(SCAN_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    public int layoutResId() {
        // Returns 0; the layout is set by setContentView in onCreate instead.
        return 0;
    }


}
