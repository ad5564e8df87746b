/*
 * Gates the "my company" screen behind real-name verification. If the account manager already
 * reports a login in onCreate, it routes straight to "/company/my/company" and closes. Otherwise
 * the confirm button opens the verification screen and asks it to finish itself on success, and
 * any other click closes this dialog. The dialog is registered on the default EventBus from
 * onCreate until onDestroy, and it reacts on the main thread to the "user_certificate_succeed"
 * tag.
 */
package com.garneren.lib.company.activity;

import com.garneren.lib.router.BaseJumper;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.company.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/company/cert/dialogs")
public class DialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_calce).setOnClickListener(this);
        if (AppProxy.getInstance().getAccountManager().isLogin()) {
            // finish() only schedules closing; the EventBus registration stays active until
            // onDestroy runs.
            BaseJumper.jumpARouter("/company/my/company");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            Bundle bundle = new Bundle();
            // Tells the verification screen to close itself on success so that the user comes back
            // here.
            bundle.putBoolean("finish_when_cert_success", true);
            BaseJumper.jumpBundleARouter("/cert/auth/act", bundle);

        } else {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent event) {
        Log.e("onEvent==", event.getTag());
        if ("user_certificate_succeed".equals(event.getTag())) {
            // After the success event, the login state is checked again. It picks between opening
            // the company screen and showing a failure toast, and the dialog closes in both cases.
            finish();
            if (AppProxy.getInstance().getAccountManager().isLogin()) {
                BaseJumper.jumpARouter("/company/my/company");
            } else {
                Toast.makeText(this, "实名认证失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so a destroyed dialog no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
