package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.router.interceptor.InterceptorUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        InterceptorUtil.instance().startService(activity, url, params, new InterceptorUtil.InterceptorCallback() {
            @Override
            public void onSuccess(Activity inActivity, String itemUrl, Map<String, String> params) {
                try {
                    if (itemUrl != null && itemUrl.startsWith("event://")) {
                        // A url that contains SimpleClick also gets a BaseEvent carrying the whole
                        // url, posted before the class lookup below.
                        if (itemUrl.contains("SimpleClick")) {
                            EventBus.getDefault().post(new BaseEvent(itemUrl));
                        }
                        Class eventTypeClass = Class.forName(itemUrl.replace("event://", ""));
                        Object simpleClick = eventTypeClass.newInstance();
                        EventBus.getDefault().post(simpleClick);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
