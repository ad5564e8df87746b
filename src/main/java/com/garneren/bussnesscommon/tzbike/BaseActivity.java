/*
 * Provides a shared base screen that sets the status bar, wires the toolbar's left view to a back
 * handler, and then runs the subclass setup hooks in a fixed order: initView, initData, initExtra.
 * Subclasses keep their RxJava subscriptions in disposables, which is cleared when the screen is
 * destroyed.
 */
package com.garneren.bussnesscommon.tzbike;

import android.os.Bundle;
import android.view.View;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.toolbar.PascToolbar;

public abstract class BaseActivity extends com.garneren.lib.base.activity.BaseActivity {

    public PascToolbar toolbar;

    /**
     * Subscriptions added here are cleared in onDestroy, so a subclass adds each Disposable it
     * creates to tie its lifetime to this screen.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public interface OnBackListener {
        void onBack();
    }

    /**
     * When null, the toolbar's left view finishes the activity; when set, only this listener runs
     * and finishing is left to it.
     */
    public OnBackListener onBack;

    @Override
    protected void onInit(Bundle bundle) {
        StatusBarUtils.setStatusBar(this, true);
        toolbar = findViewById(R.id.toolbar);
        // Layouts without a view of this id skip the back wiring, and the other toolbar setters
        // below then do nothing.
        if (toolbar != null) {
            toolbar.setUnderLineVisible(false);
            // the back button delegates to the listener if one is set
            toolbar.getLeftView().setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (onBack != null) {
                           onBack.onBack();
                       } else {
                           finish();
                       }
                   }
               });
        }
        // Views are set up before data so initData can rely on what initView prepares; initExtra
        // runs last and is empty unless overridden.
        initView();
        initData();
        initExtra();

    }


    protected abstract void initView();

    protected abstract void initData();

    /**
     * 初始化额外数据
     */
    protected void initExtra() {

    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setMore(int visible) {
        if (toolbar != null) {
            toolbar.setRightVisibility(visible);
        }
    }

    public void setUnderLineShow(boolean show) {
        if (toolbar != null) {
            toolbar.setUnderLineVisible(show);
        }
    }

    public void setBackGone() {

    }

    public void setOnBack(OnBackListener onBack) {
        this.onBack = onBack;
    }

    public void showToast(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
