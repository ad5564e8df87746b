/*
 * Base for the user screens: it sets a light status bar before the base activity's own onCreate,
 * gives onInit an empty default and tracks at most one loading dialog at a time.
 */
package com.garneren.lib.userbase.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;

/**
 * The user screens' base: a light status bar, the layout a subclass names, and a loading dialog.
 */
public abstract class BaseStatusBarActivity extends BaseActivity {

    private LoadingDialogFragment loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
    }

    public void showLoading() {
        // Dismisses any dialog already shown, so repeated calls replace the dialog instead of
        // stacking them.
        dismissLoading();
        loading = new LoadingDialogFragment.Builder().build();
        loading.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoading() {
        if (loading != null) {
            // A plain dismiss throws after the activity state is saved; dismissAllowingStateLoss
            // does not.
            loading.dismissAllowingStateLoss();
            loading = null;
        }
    }
}
