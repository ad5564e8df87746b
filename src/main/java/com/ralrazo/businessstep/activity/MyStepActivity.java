/*
 * Shows today's step count, starting from the value cached in PreferencesHelper and then following
 * a step service. Once the activity-recognition permission is granted, it starts and binds
 * PaStepService on an io thread. The connection reads the count over ISportStepInterface, and a
 * main-thread Handler polls it every TIME_INTERVAL_REFRESH milliseconds. Each changed reading is
 * posted as an "update_my_step" EventBus event, which this same activity receives to store the
 * value and animate the TextView. onDestroy disposes subscriptions, stops polling and unregisters
 * from EventBus.
 */
package com.ralrazo.businessstep.activity;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.taizhoulib.R;
import com.ralrazo.businessstep.lib.PaStepManager;
import com.ralrazo.businessstep.lib.PaStepService;
import com.ralrazo.businessstep.lib.PreferencesHelper;
import com.ralrazo.businessstep.net.StepBiz;
import com.today.step.lib.ISportStepInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的步数
 */
@Route(path = "/step/count/mystep")
public class MyStepActivity extends BaseActivity {

    /**
     * Holds the permission and upload subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Binder proxy to the step service; null until onServiceConnected, and the poll loop skips
     * reading while it is null.
     */
    private ISportStepInterface iSportStepInterface;

    /**
     * Poll period in milliseconds, used for the first poll after binding and for each reschedule.
     */
    private long TIME_INTERVAL_REFRESH = 3000;
    /**
     * Built with the activity on the main thread, so poll callbacks and updateStepCount run on the
     * main looper.
     */
    private Handler mDelayHandler = new Handler(new PaStepCounterCall());
    private static final int REFRESH_STEP_WHAT = 0;
    //mStepSum用了展示UI
    private int mStepSum;
    TextView stepNumTv;
    int currentStep;

    @Override
    public int layoutResId() {
        return R.layout.businessstep_activity_mystep;
    }

    /**
     * Handles every BaseEvent but acts only on the "update_my_step" tag; a missing or non-numeric
     * "update_step_num" string makes parseInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationRefresh(BaseEvent event) {
        if ("update_my_step".equals(event.getTag())) {
            // Keeps the old value as the animation start, e.g. 1200 to 1250 counts up over 1000
            // ms; currentStep changes at once, so a second event mid-animation starts from 1250.
            int currentStepTemp = currentStep;
            currentStep = Integer.parseInt((String) event.getParams().get("update_step_num"));
            java.lang.System.out.println("update_my_step-" + currentStep);
            //持久化数据存储到本地，供全局
            PreferencesHelper.setCurrentStep(this, currentStep);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentStepTemp, currentStep);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    stepNumTv.setText(animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending permission and upload callbacks from reaching a destroyed
        // activity.
        mDisposable.dispose();
        // stop the periodic step polling once the screen is gone
        mDelayHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pushes the back button below the status bar: top margin is status bar height plus 20 raw
     * pixels, not dp. The button's layout params must be FrameLayout params or the cast throws.
     */
    public void setBackButtonMargintop(View backButton) {
        int statusBarHeight = statusbar.StatusBarUtils2.getStatusBarHeight(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        lp.topMargin = statusBarHeight + (int) 20;
        backButton.setLayoutParams(lp);
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        stepNumTv = findViewById(R.id.today_step_num_tv);
        currentStep =  (int) PreferencesHelper.getCurrentStep(this);
        stepNumTv.setText(String.valueOf(currentStep));
        StatusBarUtils.setStatusBarLightMode(this, true, false);
        View backtv = findViewById(R.id.iv_step_back);
        setBackButtonMargintop(backtv);
        backtv.setOnClickListener(v -> {
            onBackPressed();
        });
        checkStepPermission();
        //有步数时上传保存
        if (currentStep > 0) {
            saveSteps();
        }
    }

    /**
     * Uploads the count as it stood at init; success and error are both ignored.
     */
    private void saveSteps() {
        int step = currentStep;
        StepBiz.saveOrUpdateSteps(step).subscribe(new BaseRespObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable.add(disposable);
            }

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onV2Error(String code, String message) {
            }
        });
    }

    /**
     * Only a granted permission starts the service and sync; a denial leaves the cached count on
     * screen with no polling.
     */
    public void checkStepPermission() {
        Disposable disposable = PermissionUtils.requestWithDialog(this, "android.permission.ACTIVITY_RECOGNITION")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAllow) throws Exception {
                        if (isAllow) {
                            PaStepManager.startPaStepService(getApplication());
                            //初始化同步步数
                            initNsync();
                        }
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * subscribeOn(Schedulers.io()) runs init() on an io thread; the stream emits no items and only
     * completes after init returns.
     */
    private void initNsync() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                init();
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Starts the service before binding so it stays started independently of this binding; binder
     * callbacks arrive on the main thread.
     */
    private void init() {
        Intent intent = new Intent(this, PaStepService.class);
        startService(intent);
        bindService(intent, new ServiceConnection() {
            /*获取远程服务的Binder对象*/
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Reads once right away so the screen updates without waiting a full interval,
                // then schedules the first poll.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Each poll reads the service's count and posts an event only when it differs from mStepSum,
     * then reschedules regardless, so the loop runs until onDestroy removes messages. A failed
     * remote call leaves step at 0, which is compared like any reading.
     */
    public class PaStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    //循环遍历获取当天已走步数
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
                break;
            }
            return false;
        }
    }

    /**
     * Sends the count as a string because the receiver in this activity parses it back with
     * Integer.parseInt.
     */
    private void updateStepCount() {
        java.lang.System.out.println("update_my_step-");
        BaseEvent event = new BaseEvent("update_my_step");
        event.put("update_step_num", String.valueOf(mStepSum));
        EventBus.getDefault().post(event);

    }
}
