/*
 * Hosts one PascWebviewFragment in a FrameLayout whose generated view id is kept across
 * recreation, so the restored fragment is found again instead of a second one being added. The
 * WebStrategy from the launching intent sets the title and becomes the fragment's argument. A back
 * press first hides the image preview, then steps back in the web history, and only then leaves.
 * Activity results go to the app's old-logic hook and then to PascHybrid, and on destroy the
 * callbacks saved under this activity's hash are dropped.
 */
package com.garneren.lib.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garneren.lib.hybrid.nativeability.WebStrategy;

/** The hybrid container: one screen showing the page that a {@link WebStrategy} names. */
public class PascWebviewActivity extends AppCompatActivity {
    public static final String EXTRA_STRATEGY = "webStrategy";
    private static final String KEY_CONTAINER_ID = "containerId";

    /**
     * Stays NO_ID until onCreate picks an id; onSaveInstanceState stores it under
     * KEY_CONTAINER_ID.
     */
    private int mContainerId = View.NO_ID;

    public PascWebviewFragment mWebviewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            // The saved id has to be reused, because the fragment manager restores the fragment
            // into the view with that id, and findFragmentById below searches by the same id.
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        setContentView(container);
        WebStrategy strategy = (WebStrategy) getIntent().getSerializableExtra(EXTRA_STRATEGY);
        // A missing strategy or an empty title leaves the activity's default title in place.
        if (strategy != null && !TextUtils.isEmpty(strategy.title)) {
            setTitle(strategy.title);
        }
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(mContainerId);
            if (restored instanceof PascWebviewFragment) {
                mWebviewFragment = (PascWebviewFragment) restored;
                // A restored fragment already carries its arguments, so no new fragment is created
                // and the strategy is not passed again.
                return;
            }
        }
        mWebviewFragment = new PascWebviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STRATEGY, strategy);
        mWebviewFragment.setArguments(args);
        // commitNow runs the transaction synchronously instead of posting it for later.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mWebviewFragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onBackPressed() {
        // The preview lies over the page, so it is closed first and the web history is left as it
        // is.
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
            // The old-logic hook sees the result first, with the fragment's web view; PascHybrid
            // then hands it to any ActivityResultCallback.
            PascHybrid.getInstance().config.oldLogicCallback.oldActivityResultCallback(mWebviewFragment.mWebView, requestCode, resultCode, data);
        }
        PascHybrid.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes the callbacks saved with this activity's hashCode as the container hash;
        // callbacks saved under another hash stay registered.
        PascHybrid.getInstance().releaseCallBackFunctions(hashCode());
        super.onDestroy();
    }
}
