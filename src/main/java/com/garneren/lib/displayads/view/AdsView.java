package com.garneren.lib.displayads.view;

import com.garneren.lib.displayads.bean.AdsBean;

/** A screen showing the full-screen ad: the countdown, a tap on the ad, the end of the countdown. */
public interface AdsView {
    void showCountdown(long seconds);

    void handleClick(AdsBean adsBean);

    void countDownFinish();
}
