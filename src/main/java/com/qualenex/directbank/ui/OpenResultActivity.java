/*
 * Shows the account-opening result page. Its back button sets AppConfig.openAccountFinished and
 * returns to OpenAccountIDAuthActivity through PageRouter, whose onResume sees the flag, clears it
 * and finishes with its own result.
 */
package com.qualenex.directbank.ui;

import android.os.Bundle;
import android.view.View;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import config.AppConfig;

import router.PageRouter;

public class OpenResultActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_open_wallet_result);
        setupTitleBar("结果页", 2);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.openAccountFinished = true;
                PageRouter.backTo(OpenAccountIDAuthActivity.class);
            }
        });

    }

}
