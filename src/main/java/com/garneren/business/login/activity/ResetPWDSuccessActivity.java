/*
 * Shows the confirmation screen after a password is set and closes it on a tap or after a
 * three-second countdown on the button. The entrance and user extras are read in onCreate and kept
 * in fields, and a Handler drives the countdown until onDestroy clears it. When the entrance is
 * "loginSuccess", closing the screen also stores the passed user as the logged-in user, marks it
 * as having a password, sets the has_login preference and notifies login listeners.
 */
package com.garneren.business.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.garneren.business.login.R;
import com.garneren.business.login.util.LoginSuccessActionUtils;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.router.interceptor.LoginInterceptor;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.base.data.user.ThirdLoginUser;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.base.utils.CommonUtils;
import com.garneren.lib.userbase.user.UserProxy;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

/**
 * 密码设置成功
 */
public class ResetPWDSuccessActivity extends BaseStatusBarActivity {
    private Button btnDone;
    private int mCount = 3;
    private Handler mHandler;

    @Override
    public int layoutResId() {
        // Returns 0; the layout is set directly in onCreate with setContentView.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_reset_pwdsuccess);
        btnDone = findViewById(R.id.user_btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only requests closing, so postSucc below still runs; it also makes
                // isFinishing() true, which stops the countdown from clicking again.
                finish();
                // Login-success handling runs with entrance "loginSuccess", on a tap or at the
                // countdown's end.
                if ("loginSuccess".equals(entrance)) {
                    postSucc();
                }
            }
        });
        // Read here, after the listener is attached but before any click can be delivered, since
        // clicks and the first tick only arrive after onCreate returns.
        entrance = getIntent().getStringExtra("entrance");
        user = (User) getIntent().getSerializableExtra("user");
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 1000);

    }


    /**
     * Countdown from mCount = 3, one tick per second: the button shows "完成 (2s)", then "完成 (1s)",
     * and the third tick, about 3 s after onCreate, does what tapping the button does, unless a tap
     * already closed the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount > 0) {
                btnDone.setText("完成 (" + String.valueOf(mCount) + "s)");
                mHandler.postDelayed(this, 1000);
            } else if (!isFinishing()) {
                btnDone.performClick();
            }

        }
    };
    private String entrance;
    private User user = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick so it cannot touch the button after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void postSucc() {
        System.out.println("userInfo-" + user);
        // A missing "user" extra leaves the screen closing without any login handling.
        if (user == null) {
            return;
        }

        UserManagerImpl userManager = UserManagerImpl.getInstance();
        User userInfo = user;
        if (user instanceof ThirdLoginUser) {// 第三方登录
            // Round-tripping through JSON turns a third-party login user into a plain User built
            // from its serialised fields.
            userInfo = new Gson().fromJson(new Gson().toJson(user), User.class);
        }
        // Selects the database for this mobile number before the user and its hasPassword flag are
        // written.
        UserProxy.getInstance().getDataBaseContext().switchUserDb(userInfo.getMobileNo());
        userManager.updateUser(userInfo);
        // 设置hasPassword的状态为1
        UserManagerImpl.getInstance().getInnerUser().hasPassword = "1";
        UserManagerImpl.getInstance().getInnerUser().update();
        SPUtils.getInstance().setParam("has_login", true);
        EventBusOutUtils.postLoginSuccess();
        LoginInterceptor.notifyCallBack(true);
        LoginSuccessActionUtils.getInstance().onLoginSuccessAction();
        CommonUtils.toastMsg(getString(R.string.user_login_success));
    }

}
