package com.garneren.business.ecardbag.base;

import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;

/**
 * The e-licence screens' base page (toolbar, disposables, initView/initData from the common base),
 * with the loading dialog they show while a request runs.
 */
public abstract class BaseEcardActivity extends BaseActivity {

    protected final String TAG = getClass().getSimpleName();
    private LoadingDialogFragment loading;

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoading(String msg, boolean cancelable) {
        dismissLoading();
        loading = new LoadingDialogFragment.Builder().setMessage(msg).build();
        loading.setCancelable(cancelable);
        loading.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismissAllowingStateLoss();
            loading = null;
        }
    }
}
