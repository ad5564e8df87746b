package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.router.interceptor.InterceptorUtil;

import java.util.Map;

import sr.c_2;

public class EventServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        InterceptorUtil.instance().startService(activity, url, params, new InterceptorUtil.InterceptorCallback() {
            @Override
            public void onSuccess(Activity inActivity, String itemUrl, Map<String, String> params) {
                try {
                    if (itemUrl != null && itemUrl.startsWith("event://")) {
                        if (itemUrl.contains("SimpleClick")) {
                            c_2.c().l(new BaseEvent(itemUrl));
                        }
                        Class eventTypeClass = Class.forName(itemUrl.replace("event://", ""));
                        Object simpleClick = eventTypeClass.newInstance();
                        c_2.c().l(simpleClick);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
