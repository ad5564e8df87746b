package com.garneren.business.ecardbag.utils;

import com.garneren.business.ecardbag.bean.CardEvent;
import com.garneren.lib.ecardbag.out.PascEcardManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the e-licence wallet's events.
 */
public class EventBusUtils {

    /** Cards were added to the wallet: lists showing them reload, and the page that opened the wallet is told. */
    public static void postEcardListAdded() {
        EventBus.getDefault().post(new CardEvent());
        PascEcardManager.getInstance().notifyUpdate();
    }
}
