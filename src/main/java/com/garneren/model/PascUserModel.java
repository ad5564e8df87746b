package com.garneren.model;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import org.greenrobot.eventbus.EventBus;

/** The signed-in user's account actions. */
public class PascUserModel {

    /** Signs the user out here and tells the app ("user_login_status" out). */
    public void loginout() {
        UserManagerImpl.getInstance().logout();
        BaseEvent event = new BaseEvent("user_login_status");
        event.put("status", "user_login_status_out_value");
        EventBus.getDefault().post(event);
    }
}
