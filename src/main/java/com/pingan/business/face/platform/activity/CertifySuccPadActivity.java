/*
 * Shows the certification-success screen. A CountDownTimer started from the launch intent rewrites
 * a "passed (Ns)" line once per second. When the timer runs out, or the user taps Return or
 * presses Back, onFinish posts a cert-only success event with the certification type and business
 * number and closes the page. Each manual exit cancels the timer first, and onDestroy cancels it
 * too, so the timer cannot post a second event after the user has left.
 */
package com.pingan.business.face.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneren.business.face.platform.R;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.activity.BaseStatusBarActivity;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.util.StatusBarUtils;
import com.pingan.lib.platform.widget.CommonTitleView;

import io.reactivex.annotations.Nullable;

/**
 * 认证成功
 */
public class CertifySuccPadActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * Read from the CERT_TYPE extra. It stays -1 when the extra is absent and is passed unchanged
     * to the success event.
     */
    private int certificationType = -1;
    /**
     * 认证通过后的提示
     */
    private TextView tvCertifyContent;
    /**
     * Drives onTick and the automatic close. It stays null unless initSuccRemind runs with a
     * non-null intent.
     */
    private CertifyTimer certifyTimer;
    /**
     * Text shown before the countdown. It defaults to the generic success string and is replaced
     * for types 1 and 3.
     */
    private String prefix;
    private String mBizNo;
    @Override
    public int getTitleBarOffset() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Cancelling before onFinish stops the timer from calling onFinish again later and posting
        // a duplicate success event.
        if (certifyTimer != null) {
            certifyTimer.cancel();
        }
        onFinish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_activity_certifySucc_btnReturn) {
            if (certifyTimer != null) {
                certifyTimer.cancel();
            }
            onFinish();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_certify_pad_succ);
        StatusBarUtils.setStatusBarBgColor(this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(this, true);
        tvCertifyContent = (TextView) findViewById(R.id.user_activity_certifySucc_tvContent);
        Button btnCertifyReturn = (Button)findViewById(R.id.user_activity_certifySucc_btnReturn);
        // The button background comes from the app-wide theme colour string, so that string must
        // be in a format Color.parseColor accepts.
        btnCertifyReturn.setBackgroundColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
        btnCertifyReturn.setOnClickListener(this);
        initSuccRemind();

    }

    @Override
    public void onDestroy() {
        // Cancelled and cleared here so that no tick or finish callback reaches the activity after
        // it is destroyed.
        if (certifyTimer != null) {
            certifyTimer.cancel();
            certifyTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 根据认证类型设置标题与提示前缀，并开始倒计时
     */
    private void initSuccRemind() {
        prefix = getString(R.string.user_certification_success);
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            CommonTitleView ctvTitle = (CommonTitleView) findViewById(R.id.user_ctv_title);
            certificationType = intent.getIntExtra("CERT_TYPE", -1);
            mBizNo = intent.getStringExtra("CERT_BIZ_NO");
            // Type 1 uses the scan-face string for both the title and the prefix. Type 3 keeps the
            // scan-face prefix but sets a fixed result title. Any other type keeps the default
            // prefix and the layout's title.
            if (certificationType == 1) {
                title = getString(R.string.user_scan_face_cert);
                prefix = title;
                ctvTitle.setTitleText(title);

            } else if(certificationType == 3) {
                prefix = getString(R.string.user_scan_face_cert);
                title = "认证结果";
                ctvTitle.setTitleText(title);
            }

            // With 3500 ms and a 1000 ms interval, ticks arrive at about 3500, 2500 and 1500 ms
            // left and show 3s, 2s and 1s. onTick skips any tick with under 1000 ms left.
            certifyTimer = new CertifyTimer(this, 3500, 1000);
            certifyTimer.start();
        }
    }

    /**
     * Static nested class that holds an explicit activity reference and forwards ticks and
     * completion to the activity's private onTick and onFinish.
     */
    public static class CertifyTimer extends CountDownTimer {
        private CertifySuccPadActivity activity;

        public CertifyTimer(CertifySuccPadActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            if (activity != null) {
                activity.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activity != null) {
                activity.onTick(millisUntilFinished);
            }
        }
    }

    /**
     * 通知认证成功并关闭页面
     */
    private void onFinish() {
        // Reached from the timer, the return button and Back. The type and business number are
        // posted before the page closes.
        EventBusOutUtils.postCertOnlySuccess(certificationType,mBizNo);
        finish();
    }

    private void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 2999 ms gives 2. Anything under 1000 ms gives
        // 0, which leaves the previous text in place.
        long second = millisUntilFinished / 1000;
        if (second <= 0) {
            return;
        }
        String content = prefix + "已经通过(" + second + "s" + ")";
        tvCertifyContent.setText(content);
    }
}
