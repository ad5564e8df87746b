/*
 * Activity base that publishes each lifecycle callback into a BehaviorSubject, so RxLifecycle
 * transformers can end streams at a chosen event or at the matching one, and that manages a single
 * loading dialog fragment. Teardown events are pushed before super is called and startup events
 * after it, so bound streams stop before the framework tears the page down. isDestroy blocks the
 * loading dialog calls after destruction. The actionStart helpers build an explicit Intent to the
 * given class, optionally with extras or a request code.
 */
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

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 基础页面
 */
public class BaseLoadingActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a transformer created
     * partway through the lifecycle knows the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected final String TAG = getClass().getSimpleName();
    private LoadingDialogFragment mLoadingDialog;
    private boolean isDestroy = false;
    public int[] hideSoftByEditViewIds(){
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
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
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        PascLog.d("Test", TAG);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Set before DESTROY is emitted, so showLoading calls made by handlers bound to DESTROY
        // already return early.
        isDestroy = true;
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push their own events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(
            @NonNull ActivityEvent event) {
        // The stream completes when the subject emits the given event, for example STOP, no matter
        // when the stream was bound.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs each event with its closing one: a stream bound after RESUME
        // ends at PAUSE, one bound after START ends at STOP, and one bound after CREATE ends at
        // DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    public void actionStart(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void actionStart(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // putExtras copies the bundle's entries into the intent, and the target activity reads
        // them from its own intent extras.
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
     * message, and shows it under the tag "LoadingDialogFragment" unless it is already shown.
     */
    public void showLoading() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(null)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        }
        // getFragmentManager() is null until the fragment is added, so this check stops the same
        // dialog from being added twice while it is already shown.
        if (mLoadingDialog.getFragmentManager() == null) {
            mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    public void showLoading(@StringRes int textLableRes) {
        // Resolves the string resource, then takes the same path as the String overload.
        String lable = getString(textLableRes);
        showLoading(lable);
    }

    public void showLoading(String textLable) {
        if (isDestroy) {
            return;
        }
        // The first call builds a dialog that carries textLable.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(textLable)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        } else {
            // An existing dialog is dismissed and replaced by a new one so that the new label
            // appears; unlike showLoading(), this path always shows the dialog.
            dismissLoading();
            mLoadingDialog = new LoadingDialogFragment.Builder().setMessage(textLable)
                    .setRotateImageRes(R.drawable.loading_icon).build();
        }
        mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        // Only a dialog that has been shown is dismissed. The instance is kept so that showLoading()
        // can reuse it.
        if (mLoadingDialog != null && mLoadingDialog.getFragmentManager() != null) {
            mLoadingDialog.dismiss();
        }
    }
}
