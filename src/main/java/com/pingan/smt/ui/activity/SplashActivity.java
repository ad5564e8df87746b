/*
 * Routes app launch either to the welcome guide or to an ad splash. A stored first-open flag in
 * the "welcomePage" group, true when nothing is stored, sends a first launch straight to
 * WelcomeGuideActivity. Otherwise an AdsPresenter shows the ad in the background image and calls
 * back through AdsView: showCountdown fills the skip button, handleClick opens the ad target, and
 * countDownFinish ends the splash. The skip button, the back key and the countdown end all open
 * MainActivity and finish this screen. onDestroy clears pending handler work and detaches the
 * presenter.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.presenter.AdsPresenter;
import com.garneren.lib.displayads.view.AdsView;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.statistics.StatisticsManager;
import com.pingan.smt.R;
import com.pingan.smt.util.LaunchUtils;
import com.squareup.phrase.Phrase;

public class SplashActivity extends FragmentActivity implements View.OnClickListener, AdsView {

    private Handler handler;

    private ImageView backgroundImage;
    private Button skipButton;

    private boolean firstOpen = false;

    private AdsPresenter adsPresenter;


    /**
     * Starts the splash from any context, adding the boolean extra "isAd" only when shouldClose is
     * true.
     */
    public static void Jump(boolean shouldClose, Context context) {
        Intent in = new Intent(context, SplashActivity.class);
        if(shouldClose){
            in.putExtra("isAd", true);
        }
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如非根Activity启动，finish掉。
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // A launcher-icon start into a task that already has activities finishes here, so the
            // existing task shows instead of a second splash.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        skipButton = (Button) findViewById(R.id.splash_skip_btn);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        // Pushes the skip button down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.topMargin = LaunchUtils.getStatusBarHeight(this);
        skipButton.setLayoutParams(layoutParams);
        backgroundImage = (ImageView) findViewById(R.id.splash_bg_img);
        skipButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Reads true when nothing has been saved yet; WelcomeGuideActivity stores false once its
        // screen is paused.
        firstOpen = (boolean) SPUtils.getInstance().getParam("welcomePage", "first_open", true);
        if (firstOpen) {
            jumpToWelcomeGuide();
        } else {
            // Built with the no-argument constructor on the UI thread, so it uses the main looper;
            // a message with what 1 sends the user to the guide or to the permission tips,
            // whichever LaunchUtils asks for first.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (LaunchUtils.shouldShowGuide()) {
                            jumpToWelcomeGuide();
                            finish();
                        } else if (LaunchUtils.shouldShowPermissionTips()) {
                            jumpToPermissionTips();
                            finish();
                        }
                    }
                }
            };
            adsPresenter = new AdsPresenter(this, this);
            // Posting to the decor view waits until the window's views are attached, and only then
            // queues onDelayFinished on the handler.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDelayFinished();
                        }
                    });
                }
            });
            // The presenter draws the ad into the background image and later drives showCountdown
            // and countDownFinish.
            adsPresenter.showAds(backgroundImage);
        }
    }

    /**
     * 跳转到权限列表页
     */
    private void jumpToPermissionTips() {
        startActivity(new Intent(this, PermissionTipsActivity.class));
        finish();
    }

    /**
     * 跳转到欢迎使用页面
     */
    private void jumpToWelcomeGuide() {
        startActivity(new Intent(this, WelcomeGuideActivity.class));
        finish();
    }

    /**
     * Every exit from the splash ends here or in another jump method, and each one finishes this
     * activity.
     */
    private void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.splash_skip_btn) {
                onClickSkip();
            } else if (v.getId() == R.id.splash_bg_img) {
                // Ad taps go to the presenter, which passes the chosen AdsBean back through
                // handleClick.
                adsPresenter.onAdsClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the splash; it goes on to the main screen.
        jumpToMain();
    }

    @Override
    public void showCountdown(long seconds) {
        if (skipButton != null) {
            skipButton.setVisibility(View.VISIBLE);
            // Fills the "count" placeholder of the countdown string with the seconds, so 3 puts
            // "3" into the template.
            skipButton.setText(Phrase.from(this, R.string.splash_skip_count_down).put("count", String.valueOf(seconds)).format());
        }
    }


    @Override
    public void handleClick(AdsBean adsBean) {
        if (adsBean != null && !TextUtils.isEmpty(adsBean.picSkipUrl)) {
            if (adsBean.picSkipUrl.contains("http://") || adsBean.picSkipUrl.contains("https://")) {
                // MainActivity is started before the ad target, so leaving the ad page returns to
                // the main screen rather than to the splash.
                countDownFinish();
                RouterManager.getInstance().startUrl(this, adsBean.picSkipUrl, null);
            } else {
                countDownFinish();
                RouterManager.getInstance().startUrl(this, adsBean.picSkipUrl, null);
            }
            // The click is logged as "ad_full_click" with the ad title only when the ad has a
            // non-empty skip URL.
            StatisticsManager.getInstance().onEvent("ad_full_click", adsBean.title);
        }
    }

    public void onClickSkip() {
        jumpToMain();
    }

    private void onDelayFinished() {

    }

    @Override
    public void countDownFinish() {
        // Called by the presenter when the ad countdown ends.
        jumpToMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the queued runnable and any messages so nothing runs after the activity is
            // gone; handler is null on the first-open path.
            handler.removeCallbacksAndMessages(null);
        }
        if (adsPresenter != null) {
            // Detaching keeps the presenter from calling back into a destroyed activity.
            adsPresenter.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPause(this);
    }
}
