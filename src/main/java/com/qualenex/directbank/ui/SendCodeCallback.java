/*
 * Handles a successful SMS-code request. It stores the returned GenMessage and GenPhone on the
 * activity, where GenMessage is later sent with the account-opening request. It then disables the
 * send button and schedules a CountdownTick every 1000 ms under the button's id.
 */
package com.qualenex.directbank.ui;

import android.widget.TextView;

import core.network.http.api.ApiCallback;

import app.common.JsonUtil;

import org.json.JSONObject;

class SendCodeCallback extends ApiCallback<JSONObject> {

    /**
     * CountdownTick reaches both the activity's countdown and the button through these two fields.
     */
    final OpenWalletThirdActivity activity;
    final TextView view;

    public SendCodeCallback(OpenWalletThirdActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.genMessage = JsonUtil.optStringValue(data, "GenMessage");
        activity.genPhone = JsonUtil.optStringValue(data, "GenPhone");

        // 禁用按钮
        view.setEnabled(false);

        // 开始倒计时
        activity.countdownTimer.scheduleTimer(view.getId(), 0, 1000, new CountdownTick(this));
    }

}
