/*
 * Abstract page base that wires an optional toolbar, runs the subclass setup hooks in a fixed
 * order, and shows an icon dialog that closes itself. onInit looks up R.id.toolbar; when it is
 * present, onInit hides its divider and adds a close button that calls onBack if one is set and
 * otherwise finishes the page. Subscriptions started here go into the shared disposables, which
 * onDestroy disposes.
 */
package com.garneren.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.common.view.IconTextLoadingDialog;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 基础页面
 */
public abstract class BaseActivity extends com.garneren.lib.base.activity.BaseActivity {

    /**
     * Disposed in onDestroy; CompositeDisposable disposes anything added after that at once, so a
     * timer added after destruction dismisses its dialog straight away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null when the layout has no view with the id toolbar; setMore and setUnderLineShow check for
     * that before using it.
     */
    public PascToolbar toolbar;

    protected abstract void initData();

    protected abstract void initView();

    public void initLinstener(){

    }

    public void setBackGone(){

    }

    public void setMore(int resId){
        if (toolbar != null) {
            toolbar.addRightImageButton(resId);
        }
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
    public void setUnderLineShow(boolean isShow){
        if(toolbar!=null)
        toolbar.enableUnderDivider(isShow);
    }
    public void showToast(String msg){
        ToastUtils.toastMsg(msg);
    }
    public interface OnBack{
        void onBack();
    }
    public OnBack onBack;
    public void setOnBack(OnBack back){
        onBack=back;
    }
    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, true);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.enableUnderDivider(false);
            toolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onBack!=null){
                        onBack.onBack();
                    }else {
                        finish();
                    }
                }
            });
        }

        // The hooks run after the toolbar setup, in the order initView, initData, initLinstener,
        // so each hook can rely on the earlier ones having run.
        initView();
        initData();
        initLinstener();
    }
    public void showClearSucceed(String msg, int icon) {
        final IconTextLoadingDialog iconLoadingDialog = new IconTextLoadingDialog(this, false);
        iconLoadingDialog.setIcon(icon);
        iconLoadingDialog.setContent(msg);
        iconLoadingDialog.show();

        // close the dialog after two seconds, or earlier when the page is destroyed
        disposables.add(Observable.timer(2L, TimeUnit.SECONDS).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                // Runs when the timer is disposed, including through onDestroy, so the dialog is
                // dismissed even if the two seconds have not passed.
                iconLoadingDialog.dismiss();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (iconLoadingDialog.isShowing()) {
                    iconLoadingDialog.dismiss();
                }
            }
        }));
    }

}
