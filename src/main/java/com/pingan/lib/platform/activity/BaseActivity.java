/*
 * A subclass supplies its layout through getLayoutId and sets up views in initView, which onInit
 * calls. The class also tracks at most one loading dialog in a field, and showLoading and
 * hideLoading toggle it.
 */
package com.pingan.lib.platform.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;

/** Base of the SDK's pages: the layout from getLayoutId, then initView; a loading dialog; starting a page with extras. */
public abstract class BaseActivity extends com.garneren.lib.base.activity.BaseActivity {

    private LoadingDialogFragment loadingDialog;

    @Override
    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // onInit only forwards to initView, passing the same saved state.
        initView(savedInstanceState);
    }

    public void actionStart(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        // Null extras are allowed and simply add nothing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showLoading() {
        // Shows only one dialog at a time, and none once the activity is finishing.
        if (loadingDialog == null && !isFinishing()) {
            // Built without a message, unlike the face screens' showLoading.
            loadingDialog = new LoadingDialogFragment.Builder().build();
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Works even after the state has been saved, where a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
            // Cleared so a later showLoading can show a new dialog.
            loadingDialog = null;
        }
    }
}
