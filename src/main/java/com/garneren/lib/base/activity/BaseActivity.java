/*
 * onCreate takes the layout from layoutResId, sets it when it is non-zero, then calls onInit.
 * Subclasses therefore override getLayoutId or layoutResId and do their set-up in onInit, with the
 * views already in place. showLoading and dismissLoading share one dialog field.
 */
package com.garneren.lib.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;

/**
 * The screens' base: shows the layout a subclass names (layoutResId, which defaults to
 * getLayoutId), then hands set-up to onInit.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = layoutResId();
        // 0 means no layout here; the subclass then sets its own content in onInit.
        if (layout != 0) {
            setContentView(layout);
        }
        onInit(savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int layoutResId() {
        return getLayoutId();
    }

    protected abstract void onInit(@Nullable Bundle savedInstanceState);

    private LoadingDialogFragment loadingDialog;

    /** Shows the loading dialog until dismissLoading. */
    public void showLoading() {
        // A second showLoading while the dialog shows does nothing, so one dismissLoading closes
        // it however often show was called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment.Builder().setMessage("加载中...").build();
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Allowing state loss lets the dismiss run after onSaveInstanceState without an
            // IllegalStateException.
            loadingDialog.dismissAllowingStateLoss();
            // Cleared so the next showLoading builds and shows a fresh dialog.
            loadingDialog = null;
        }
    }

    public void hideLoading() {
        dismissLoading();
    }
}
