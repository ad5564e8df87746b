/*
 * Confirmation screen for a QR-code login authorization. It reads the request from the "qrcode"
 * intent extra and hands it to an AuthPresenter. Confirm asks the presenter to authorize, and on
 * success the screen routes to the result page and closes. Cancel just closes, and the protocol
 * link opens the configured protocol URL in the hybrid web container.
 */
package com.garneren.loginauth.ui.activity;

import com.garneren.lib.router.BaseJumper;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.loginauth.LoginAuthManager;
import com.garneren.loginauth.R;
import com.garneren.loginauth.bean.rep.RespAuthQrCodeBean;
import com.garneren.loginauth.presenter.AuthPresenter;

@Route(path = "/loginAuth/main/in")
public class AuthActivity extends AppCompatActivity {

    AuthPresenter presenter;

    TextView confirmView;
    TextView cancelView;

    RespAuthQrCodeBean authBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_protocol);
        // Runs before the views are bound because it creates the presenter that the confirm
        // listener calls. When the extra is missing it finishes, but the rest of onCreate still
        // runs.
        initData();

        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                presenter.authorize(true);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_auth_protocols).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String protocol = LoginAuthManager.getInstance().getConfig().protocol;
                // The URL comes from LoginAuthManager's shared config when the link is tapped, not
                // when the screen opens.
                com.garneren.lib.hybrid.PascHybrid.getInstance()
                        .start(getApplicationContext(), new WebStrategy().setUrl(protocol));
            }
        });

    }

    private void initData() {

        // Without a request there is nothing to authorize, so the screen closes and no presenter
        // is created.
        authBean = (RespAuthQrCodeBean) getIntent().getSerializableExtra("qrcode");

        if (authBean == null) {
            finish();
            return;

        }
        presenter = new AuthPresenter(new com.garneren.loginauth.ui.view.AuthView() {
            @Override public void onAuthSucceed() {

                Bundle bundle = new Bundle();
                // AuthResultActivity only shows its success text and icon when status is exactly
                // "succeed".
                bundle.putString("status", "succeed");
                bundle.putString("title", "登录授权");
                BaseJumper.jumpBundleARouter("/loginAuth/main/result", bundle);
                finish();
            }
        }, authBean);
    }
}
