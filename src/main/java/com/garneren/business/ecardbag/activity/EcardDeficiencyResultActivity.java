/*
 * Shows the outcome of a missing-card registration from the "status" and "title" extras, then
 * closes after a three-second countdown or when the finish button is tapped. initData writes to
 * views bound in initView and starts the timer that relabels tvFinish.
 */
package com.garneren.business.ecardbag.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;

/**
 * 缺失证照登记结果
 */
@Route(path = "/ecard/list/deficiency/status")

public class EcardDeficiencyResultActivity extends BaseEcardActivity {
    TextView tvFinish;
    ImageView ivStatus;
    TextView tvStatus;
    CountDownTimer timer;

    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_activity_dfy_result;
    }

    @Override
    public void initData() {

        String status = getIntent().getStringExtra("status");
        String title = getIntent().getStringExtra("title");
        // The title and white back icon are set only when a non-empty title is passed.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setBackIcon(R.color.white);
            toolbar.setTitle(title);
        }
        // Only "succeed" shows success; any other value shows the failure message, and a null
        // status leaves the default views.
        if (status != null) {
            if (status.equals("succeed")) {
                tvStatus.setText("登记成功");
                ivStatus.setImageResource(com.garneren.business.bike.R.drawable.ic_sucecce);
            } else {
                tvStatus.setText("登记失败，未找到匹配信息");
                ivStatus.setImageResource(com.garneren.business.bike.R.drawable.ic_fail);
            }

        }
        initCutdown();
    }

    @Override
    public void initView() {
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);

    }

    private void initCutdown() {
        // The timer runs 3000 ms and ticks every 1000 ms. The label shows whole remaining seconds
        // by integer division, so 2999 ms reads "2s".
        timer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvFinish.setText("完成 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    public void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish or tick from firing after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
