/*
 * Shows a permission notice: a vertical list filled by PermissionAdapter, a tips line whose two
 * protocol names open web pages, and an OK button. onCreate binds the views first, then wires the
 * click listener, then fills the list and builds the tips text. Tapping OK stores a true flag
 * under PERMISSION_HAS_READ through SPUtils, starts MainActivity and closes this screen. Analytics
 * events are sent when the screen starts, on OK, and on each protocol link tap.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.mine.util.EventUtils;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.userbase.user.config.ProtocolUrlManager;
import com.pingan.smt.R;
import com.pingan.smt.ui.adapter.PermissionAdapter;

public class PermissionTipsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Written as true through SPUtils when the OK button is tapped.
     */
    public static final String PERMISSION_HAS_READ = "permission_has_read";
    public static final String PERMISSION_VERSION_KEY = "permission_version_key";
    private RecyclerView permissionListView;
    private TextView okButton;
    private PermissionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String tipsText = "";
    private boolean firstOpen;
    private TextView bottomTipsView;

    public static void jump(Context mContext) {
        mContext.startActivity(new Intent(mContext, PermissionTipsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_permission);
        // Must run first, because initListener and initData dereference the view fields it
        // assigns.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so this event is logged again after
        // returning from a protocol page, not just once.
        EventUtils.onEvent("APP启动后权限提示页", "APP启动后权限提示页");
    }

    private void initView() {
        permissionListView=findViewById(R.id.permission_listView);
        okButton=findViewById(R.id.permission_ok_tv);
        bottomTipsView=findViewById(R.id.permission_bottom_tips_tv);
    }

    private void initListener() {
        okButton.setOnClickListener(this);
    }

    private void initData() {
        // Falls back to true when "first_open" has no stored value; the cast expects a Boolean to
        // be stored under that key.
        firstOpen = (Boolean) SPUtils.getInstance().getParam("first_open", true);
        adapter = new PermissionAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        permissionListView.setHasFixedSize(true);
        permissionListView.setNestedScrollingEnabled(false);
        permissionListView.scrollTo(0, 0);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        permissionListView.setLayoutManager(layoutManager);
        permissionListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initProtocolText();
    }

    // The tips text ends with "<service protocol><one char><privacy protocol>"; both names are colored and clickable.
    private void initProtocolText() {
        SpannableString serviceProtocolSpc = new SpannableString(getString(R.string
                .permission_user_service_protocol));
        SpannableString privacyProtocolSpc = new SpannableString(getString(R.string
                .permission_user_privacy_protocol));
        // The span offsets below count back from the end of this formatted string, so the format
        // must end with the privacy name, with exactly one character between it and the service
        // name.
        tipsText = String.format(getString(R.string.permission_protocol_tips),
                serviceProtocolSpc.toString(), privacyProtocolSpc.toString());
        PascLog.d("PermissionTipsActivity","dealString----->" +tipsText);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tipsText);
        // Worked example: with a 20-character text and a 4-character privacy name, the privacy
        // span covers [16, 20).
        ssb.setSpan(new PermissionTipsActivity.ProtocolSpan("privacy_protocol"), ssb.length() -
                privacyProtocolSpc.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Continuing the example with a 4-character service name, this covers [20-4-4-1, 20-4-1) =
        // [11, 15), skipping the separator at index 15.
        ssb.setSpan(new PermissionTipsActivity.ProtocolSpan("service_protocol"), ssb.length() -
                privacyProtocolSpc.length() - serviceProtocolSpc.length() - 1, ssb.length() -
                privacyProtocolSpc.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both protocol names are tinted with the same color, over exactly the same ranges as
        // their click spans.
        ForegroundColorSpan servicePrivacy = new ForegroundColorSpan(getResources().getColor
                (R.color.user_primary_color));
        ForegroundColorSpan userPrivacy = new ForegroundColorSpan(getResources().getColor(R.color
                .user_primary_color));
        ssb.setSpan(servicePrivacy, ssb.length() - serviceProtocolSpc.length() - privacyProtocolSpc
                .length() - 1, ssb.length() - privacyProtocolSpc.length() - 1, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(userPrivacy, ssb.length() - privacyProtocolSpc.length(), ssb.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan; the
        // highlight color sets the background drawn behind a pressed link.
        bottomTipsView.setMovementMethod(LinkMovementMethod.getInstance());
        bottomTipsView.setHighlightColor(Color.parseColor("#FFFFFF"));
        bottomTipsView.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        // The OK button is the only view registered with this listener.
        if(v.getId()==R.id.permission_ok_tv){
            // The flag is stored before navigating, so it is already saved when MainActivity
            // starts.
            SPUtils.getInstance().setParam(PERMISSION_HAS_READ, true);
            navigateToMain();
            finish();
            EventUtils.onEvent("APP启动后权限提示页-我知道了", "APP启动后权限提示页-我知道了");
        }
    }

    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Kept as an inner class so onClick can pass PermissionTipsActivity.this as the context for
     * opening the page.
     */
    class ProtocolSpan extends ClickableSpan {
        private String tag;

        public ProtocolSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            PascLog.d("PermissionTipsActivity","------>" +tag);
            // An empty tag is ignored, and any tag other than the two known ones falls through
            // without opening anything.
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if (tag.equals("service_protocol")) {
                // Opens the service protocol address from ProtocolUrlManager in the hybrid web
                // view, then logs the tap.
                PascHybrid.getInstance().start(PermissionTipsActivity.this, new WebStrategy().setUrl(ProtocolUrlManager.api().getServiceProtocolUrl()));
                EventUtils.onEvent("APP启动后权限提示页-服务协议", "APP启动后权限提示页-服务协议");
            } else if (tag.equals("privacy_protocol")) {
                PascHybrid.getInstance().start(PermissionTipsActivity.this, new WebStrategy().setUrl(ProtocolUrlManager.api().getPrivacyProtocolUrl()));
                EventUtils.onEvent("APP启动后权限提示页-用户隐私协议", "APP启动后权限提示页-用户隐私协议");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the parent's link styling but removes the underline, so the link shows only
            // the foreground color span.
            ds.setUnderlineText(false);
        }
    }
}
