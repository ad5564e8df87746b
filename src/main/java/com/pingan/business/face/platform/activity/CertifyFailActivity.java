/*
 * Shows a failed-certification screen whose title and message come from the launching intent's
 * extras. onCreate sets the layout, colors the two buttons, reads the isCertOnly flag and then
 * calls initErrorRemind. initErrorRemind needs the layout already set, because it finds its views
 * there. The retry button only closes the screen. The return button and the back key both go
 * through keyBack, which posts one of two failure events carrying the certification type and then
 * finishes.
 */
package com.pingan.business.face.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.face.platform.R;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.activity.BaseStatusBarActivity;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.util.StatusBarUtils;
import com.pingan.lib.platform.widget.CommonTitleView;

import io.reactivex.annotations.Nullable;

public class CertifyFailActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public TextView tvRetry;
    public TextView tvReturn;
    /**
     * Filled from the CERT_TYPE extra by initErrorRemind; it stays -1 when that extra is absent,
     * and keyBack sends it with the failure event.
     */
    private int certificationType = -1;

    private void initErrorRemind() {
        Intent myIntent = getIntent();
        if (myIntent != null) {
            String errorMessage = myIntent.getExtras().getString("CERT_FAIL_MSG");
            TextView textView = (TextView) findViewById(R.id.user_activity_certifyFail_tvErrorMsg);
            myIntent.getExtras().getInt("CERT_FAIL_REMAIN_COUNT", 0);
            CommonTitleView titleView = findViewById(R.id.user_ctv_title);
            certificationType = myIntent.getExtras().getInt("CERT_TYPE", -1);
            // Type 1 takes its title from a string resource and type 3 from a fixed string; any
            // other value, including -1, keeps the title the layout already has.
            if (certificationType == 1) {
                String mTitle = getString(R.string.user_scan_face_cert);

                titleView.setTitleText(mTitle);


            } else if (certificationType == 3) {
                String mTitle = "认证结果";

                titleView.setTitleText(mTitle);

            }
            // The message view is hidden when the message is null, empty or equal to the fixed
            // failure text (compared ignoring case). INVISIBLE keeps the view's space, so the
            // layout does not shift; any other message is shown.
            if ("认证失败".equalsIgnoreCase(errorMessage) || TextUtils.isEmpty(errorMessage)) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(errorMessage);
            }
        }
    }

    @Override
    public int getStatusBarTheme() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        keyBack();
    }

    /**
     * Read from the isCertOnly extra in onCreate, default false; it picks which failure event
     * keyBack posts.
     */
    private boolean isCertOnly;

    private void keyBack() {

        if (isCertOnly) {
            EventBusOutUtils.postCertOnlyFail(certificationType);
        } else {
            EventBusOutUtils.postCertificationFail(certificationType);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Retry finishes without posting any event, while return behaves exactly like the back
        // key.
        if (vId == R.id.user_activity_certifyFail_tvRetry) {
            finish();
        } else if (vId == R.id.user_activity_certifyFail_tvReturn) {
            keyBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_auth_activity_certify_fail);

        StatusBarUtils.setStatusBarBgColor(this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(this, true);

        tvRetry = (TextView) findViewById(R.id.user_activity_certifyFail_tvRetry);
        tvRetry.setOnClickListener(this);
        tvReturn = (TextView) findViewById(R.id.user_activity_certifyFail_tvReturn);
        tvReturn.setOnClickListener(this);

        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color.
        tvRetry.setBackgroundColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
        tvReturn.setTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));

        isCertOnly = getIntent().getBooleanExtra("isCertOnly", false);

        initErrorRemind();


    }

}
