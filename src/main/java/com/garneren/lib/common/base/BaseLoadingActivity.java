package com.garneren.lib.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;
import com.garneren.taizhoulib.R;

import nk.b_2;

import ql.q_2;

/**
 * 基础页面
 */
public class BaseLoadingActivity extends AppCompatActivity implements b_2<ok.a_2> {

    /**
     * Receives the lifecycle events that lifecycle() and the bind methods observe.
     */
    private final dn.a_2<ok.a_2> lifecycleSubject = dn.a_2.d();
    protected final String TAG = getClass().getSimpleName();
    private LoadingDialogFragment mLoadingDialog;
    private boolean isDestroy = false;
    /**
     * Returns null unless a subclass overrides it.
     */
    public int[] hideSoftByEditViewIds(){
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are sent after super, so the page is set up when observers
        // react.
        lifecycleSubject.onNext(ok.a_2.CREATE);
        setStatusBarTxColor();
    }
    public void setStatusBarTxColor(){
        StatusBarUtils.setStatusBarColor(this,true);
    }
    public boolean isActivityDestroy() {
        return isDestroy;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ok.a_2.RESUME);
        PascLog.d("Test", TAG);
    }

    @Override
    public void onPause() {
        // PAUSE, STOP and DESTROY are sent before super, so bound work sees them while the page is
        // still intact.
        lifecycleSubject.onNext(ok.a_2.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ok.a_2.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ok.a_2.DESTROY);
        super.onDestroy();
    }

    @Override
    @CheckResult
    @NonNull
    public final q_2<ok.a_2> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> nk.c_2<T> bindUntilEvent(
            @NonNull ok.a_2 event) {
        return nk.e_2.c(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> nk.c_2<T> bindToLifecycle() {
        return ok.c_2.a(lifecycleSubject);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ok.a_2.START);
    }

    public void actionStart(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void actionStart(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void actionStartForResult(Class<? extends Activity> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    public void actionStartForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing once isDestroy is true. Reuses the existing dialog, which was built with no
     * message, and shows it under the tag "LoadingDialogFragment".
     */
    public void showLoading() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(null)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        }
        mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void showLoading(@StringRes int textLableRes) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        String lable = getString(textLableRes);
        showLoading(lable);
    }

    public void showLoading(String textLable) {
        if (isDestroy) {
            return;
        }
        // The first call builds a dialog with no message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(null)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        } else {
            // Later calls dismiss the old dialog and build a new one that carries textLable.
            dismissLoading();
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(textLable)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        }
        mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        // Only a visible dialog is dismissed. The instance is kept so that showLoading() can reuse
        // it.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }
}
