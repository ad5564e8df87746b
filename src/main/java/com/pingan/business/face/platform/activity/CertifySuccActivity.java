/*
 * onCreate reads the three extras once and keeps them in fields for onBackPressed. Both the
 * title's left button and the return button route through onBackPressed, so each exit posts one
 * success event and then finishes.
 */
package com.pingan.business.face.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garneren.business.face.platform.R;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.activity.BaseStatusBarActivity;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.widget.CommonTitleView;

/**
 * The phone result page after a passed face certification (extras CERT_TYPE, CERT_BIZ_NO,
 * isCertOnly). Leaving it, by its button or by back, reports the success: a face-only check to the
 * proxies, any other certification to the auth manager's listener.
 */
public class CertifySuccActivity extends BaseStatusBarActivity {
    private int certificationType;
    private String bizNo;
    private boolean isCertOnly;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_auth_activity_certify_succ);
        // A missing CERT_TYPE extra becomes -1.
        certificationType = getIntent().getIntExtra("CERT_TYPE", -1);
        // A missing CERT_BIZ_NO extra becomes null and is posted as null.
        bizNo = getIntent().getStringExtra("CERT_BIZ_NO");
        // A missing isCertOnly extra becomes false, which takes the certification-success path.
        isCertOnly = getIntent().getBooleanExtra("isCertOnly", false);
        CommonTitleView title = findViewById(R.id.user_ctv_title);
        title.setTitleText(getString(R.string.user_scan_face_cert));
        title.setOnLeftClickListener(v -> onBackPressed());
        TextView content = findViewById(R.id.user_activity_certifySucc_tvContent);
        // The page text is the certification title string followed by the success string.
        content.setText(getString(R.string.user_scan_face_cert) + getString(R.string.user_certification_success));
        View button = findViewById(R.id.user_activity_certifySucc_btnReturn);
        // Color.parseColor throws IllegalArgumentException if THEME_COLOR holds text it cannot
        // parse.
        button.setBackgroundColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
        button.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Exactly one of the two events is posted, chosen by isCertOnly.
        if (isCertOnly) {
            EventBusOutUtils.postCertOnlySuccess(certificationType, bizNo);
        } else {
            EventBusOutUtils.postCertificationSuccess(certificationType, bizNo);
        }
        // The event is posted before finish, so the listener hears of the result even though this
        // page closes.
        finish();
    }
}
