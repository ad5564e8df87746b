package com.garneren.business.ecardbag.utils;

import com.garneren.business.ecardbag.bean.CardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the e-licence wallet's events.
 */
public class EventBusUtils {

    /** Cards were added to the wallet: lists showing them reload. */
    public static void postEcardListAdded() {
        EventBus.getDefault().post(new CardEvent());
    }
}
