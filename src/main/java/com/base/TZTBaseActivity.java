/*
 * Base activity for screens built on a presenter and a view binding. onCreate runs a fixed order:
 * inflate the subclass binding and show its root, inject routing arguments, let the subclass
 * create its presenter and attach this activity to it, paint a white status bar, then call
 * initView and initData. getResources and onConfigurationChanged keep the font scale at its
 * default. The presenter is detached in onDestroy, and the handler shows a warning dialog when a
 * message carries the ViewIntercept flag.
 */
package com.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import statusbar.StatusBarUtils2;
import utils.ToastUtils2;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import presenter.BasePresenter;
import androidx.viewbinding.ViewBinding;
import view.BaseView;

/**
 * 功能代码使用作用单一的抽象方法，由每个子activity自行实现
 */
public abstract class TZTBaseActivity<P extends  BasePresenter,B extends ViewBinding>
        extends RxAppCompatActivity implements BaseView {
    /**
     * Created at the end of onCreate, so it is still null while initView and initData run.
     */
    public   TZTBaseActivity<P,B>.MessageHandler handler;

    public P presenter;
    public B binding;




    /**
     * May return null; onCreate then sets no content view.
     */
    public abstract B inflateBinding(LayoutInflater inflater);

    public abstract void initView();
    public abstract void initData();
    /**
     * Must assign presenter; if it stays null, attaching in onCreate and detaching in onDestroy
     * are both skipped.
     */
    public abstract void setPresenter();

    public abstract void showEmptyView();
    public abstract void showErrorView();

    public abstract void toastMessage(String msg);

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));

    }

    @Override
    public void finish() {
        super.finish();
        // Also reached from onBackPressed, so any pending toast is cancelled whenever the screen
        // closes.
        ToastUtils2.cancel();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1F) {//non-default
            Configuration configuration = new Configuration();
            // Replaces the whole configuration with defaults, so fontScale becomes 1 and a system
            // font size of, say, 1.3 no longer enlarges text.
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the reset before the superclass handles the new configuration.
        if (newConfig.fontScale != 1 )// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = inflateBinding(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        }

        // Runs after setContentView but before setPresenter, so injected fields are already filled
        // when the subclass builds its presenter.
        ARouter.getInstance().inject(this);

        setPresenter();
        if (presenter!=null){
            presenter.setView(this);
            this.presenter.attachView(this);
        }

        StatusBarUtils2.setStatusBar(this,
                Color.WHITE, /* 当前activity状态栏的颜色值，这里是白色 */
                true);

        initView();
        initData();

        handler = new MessageHandler();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter!=null)
            this.presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 收到 ViewIntercept 标记时弹出窗口被劫持的警告
    public class MessageHandler extends Handler
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            // A missing key reads as false, so only messages that set ViewIntercept to true open
            // the dialog.
            if ( data!=null && data.getBoolean("ViewIntercept",false)){

                AlertDialog.Builder builder = new AlertDialog.Builder(TZTBaseActivity.this);

                builder.setTitle("警告");

                builder.setPositiveButton(
                        "检测到窗口被劫持",
                        null);
                builder.show();
            }
        }
    }
}
