package com.garneren.lib.displayads.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.callback.OnAdsClickListener;
import com.garneren.lib.displayads.view.AdsView;

/**
 * Stand-in for the app's display-ads library.
 * Plain stand-in for the ad service, which this project does not have: no ad is ever served. The
 * splash form still runs its countdown ({@link #COUNTDOWN_SECONDS} s, one tick a second) and
 * then ends it; the pop-up form (per tab) shows nothing.
 */
public class AdsPresenter {
    public static final int COUNTDOWN_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdsView view;
    private AdsBean shown;

    public AdsPresenter(Context context, AdsView view) {
        this.view = view;
    }

    public AdsPresenter(Context context, String position, OnAdsClickListener listener) {
    }

    /** Splash: counts down and then tells the view the countdown ended. */
    public void showAds(ImageView imageView) {
        tick(COUNTDOWN_SECONDS);
    }

    private void tick(final long left) {
        if (view == null) {
            return;
        }
        if (left <= 0) {
            view.countDownFinish();
            return;
        }
        view.showCountdown(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1);
            }
        }, 1000);
    }

    public void onAdsClick() {
        if (view != null && shown != null) {
            view.handleClick(shown);
        }
    }

    /** Pop-up ad of a tab: none is served. */
    public void loadAds(int tabIndex, String token) {
    }

    public void dismissAds() {
    }

    public void detach() {
        handler.removeCallbacksAndMessages(null);
        view = null;
    }
}
