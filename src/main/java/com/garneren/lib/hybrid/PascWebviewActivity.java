package com.garneren.lib.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.hybrid.nativeability.WebStrategy;

/** The hybrid container: one screen showing the page that a {@link WebStrategy} names. */
public class PascWebviewActivity extends AppCompatActivity {
    public static final String EXTRA_STRATEGY = "webStrategy";

    public PascWebviewFragment mWebviewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        WebStrategy strategy = (WebStrategy) getIntent().getSerializableExtra(EXTRA_STRATEGY);
        if (strategy != null && !TextUtils.isEmpty(strategy.title)) {
            setTitle(strategy.title);
        }
        mWebviewFragment = new PascWebviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STRATEGY, strategy);
        mWebviewFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mWebviewFragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (mWebviewFragment.photoViewPager != null && mWebviewFragment.photoViewPager.getVisibility() == View.VISIBLE) {
            mWebviewFragment.photoViewPager.setVisibility(View.GONE);
            return;
        }
        if (mWebviewFragment.mWebView != null && mWebviewFragment.mWebView.canGoBack()) {
            mWebviewFragment.mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PascHybrid.getInstance().config.oldLogicCallback != null) {
            PascHybrid.getInstance().config.oldLogicCallback.oldActivityResultCallback(mWebviewFragment.mWebView, requestCode, resultCode, data);
        }
        PascHybrid.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        PascHybrid.getInstance().releaseCallBackFunctions(hashCode());
        super.onDestroy();
    }
}
