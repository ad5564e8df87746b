/*
 * Gates a routed destination behind user certification. On creation, an already certified user is
 * forwarded straight to the "path" extra and the dialog closes. Otherwise the confirm button opens
 * the certification screen and any other click closes the dialog. A "user_certificate_succeed"
 * event received while registered on EventBus marks success on the interceptor and closes it.
 */
package com.pingan.smt.ui.activity;

import com.garneren.lib.router.BaseJumper;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.router.interceptor.CertificationInterceptor;
import com.pingan.smt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertDialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_dialog);
        // Registered before the certified check, so the unregister in onDestroy has a matching
        // registration even when finish runs at once.
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_calce).setOnClickListener(this);
        if (AppProxy.getInstance().getUserManager().isCertified()) {
            BaseJumper.jumpARouter(getIntent().getStringExtra("path"));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            Bundle bundle = new Bundle();
            // Asks the certification screen to close itself on success, so control comes back here
            // to receive the success event.
            bundle.putBoolean("finish_when_cert_success", true);
            BaseJumper.jumpBundleARouter("/cert/auth/act", bundle);
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertification(com.garneren.lib.base.event.BaseEvent event) {
        if ("user_certificate_succeed".equals(event.getTag())) {
            // Only flags success and closes; this dialog does not jump to the stored path on this
            // event.
            CertificationInterceptor.setCertSuccess(true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
