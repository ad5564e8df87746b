/*
 * Asks the user to confirm going to certification. Cancel just closes the screen, while confirm
 * closes it and then routes to the certification page by its router path.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.taizhoulib.R;

@Route(path = "/pingan/smt/scancert")
public class ScanLoginCertDialogActivity extends BaseStatusBarActivity {

    private TextView mCancelTv;
    private TextView mConfirmTv;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pasc_widget_scan_login_dialog);
        initView();
        initEvent();
    }

    private void initEvent() {
        mCancelTv.setOnClickListener(v -> finish());
        mConfirmTv.setOnClickListener(v -> {
            // The screen is closed before routing, so going back from the next page does not
            // return to this prompt.
            finish();
            BaseJumper.jumpARouter("/cert/auth/act");
        });
    }

    private void initView() {
        mCancelTv = findViewById(R.id.cancel_tv);
        mConfirmTv = findViewById(R.id.confirm_tv);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanLoginCertDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutResId() {
        // Returns 0; onCreate sets the dialog layout itself.
        return 0;
    }
}
