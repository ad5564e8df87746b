/*
 * Result page shown after authorization; it displays the success state and closes itself after
 * about three seconds or when Finish is tapped. onInit binds the views first and then reads the
 * intent extras, starts the countdown, and onDestroy stops the countdown.
 */
package com.garneren.loginauth.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.loginauth.R;

@Route(path = "/loginAuth/main/result")
public class AuthResultActivity extends BaseActivity{

    PascToolbar toolbar;
    TextView finishView;
    ImageView statusIcon;
    TextView statusText;

    CountDownTimer countDownTimer;

    public void back() {
        finish();
    }

    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        finishView = findViewById(R.id.tv_finish);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
    }

    protected void initData() {
        // Both extras may be absent. A null or empty title leaves the toolbar unchanged, and any
        // status other than "succeed" keeps the layout's default text and icon.
        String status = getIntent().getStringExtra("status");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            toolbar.setToolbarColor(R.color.white);
            toolbar.setTitle(title);
        }
        if (status != null && status.equals("succeed")){
            statusText.setText("登记成功");
            statusIcon.setImageResource(R.mipmap.ic_auth_succe);
        }
        startCountDown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_succeed;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void startCountDown() {
        // Counts down three seconds in one-second ticks and updates the Finish label. Integer
        // division truncates, so 2999 ms left shows "完成 2s". When the countdown ends, onFinish
        // closes the page.
        countDownTimer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                finishView.setText("完成 " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views or calling finish after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
