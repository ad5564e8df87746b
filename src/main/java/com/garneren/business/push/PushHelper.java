package com.garneren.business.push;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/** The push side of the user's session, and the unread-message badge of the home page. */
public final class PushHelper {
    private static int unreadCount;

    private PushHelper() {
    }

    public static void onLogin() {
        PushUtils.register(AppProxy.getInstance().getUserManager().getUserId());
    }

    public static void onLogout() {
        unreadCount = 0;
        PushUtils.register("");
    }

    public static void onKickedOff() {
        onLogout();
    }

    /** Posts the unread count (as the badge event the home screen shows). */
    public static void refreshUnreadCount() {
        BaseEvent event = new BaseEvent("message_show_num_tag");
        event.put("message_num_key", String.valueOf(unreadCount));
        EventBus.getDefault().post(event);
    }
}
