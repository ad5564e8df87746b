/*
 * Runs once per timer tick for the SMS send button. Each run decrements the activity's shared
 * countdown and writes the new value plus "秒" onto the button. Once the count reaches zero or
 * below, it asks the activity to stop the timer and restore the button.
 */
package com.qualenex.directbank.ui;

import app.media.util.TextUtil;

import app.common.TaskScheduler;

/**
 * 倒计时任务
 */
class CountdownTick implements TaskScheduler.TimerCallback {

    final SendCodeCallback callback;

    public CountdownTick(SendCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Decrements before displaying, so from 60 the first tick shows 59, and the 60th tick shows 0
     * and triggers resetSendButton.
     */
    @Override
    public void onExecute() {
        // 更新按钮文字
        TextUtil.setDecodedText(callback.view, String.valueOf(--callback.activity.countdown), "秒");

        // 判断是否结束
        if (callback.activity.countdown <= 0) {
            // 恢复发送按钮
            callback.activity.resetSendButton(callback.view);
        }
    }

}
