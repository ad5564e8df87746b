package com.garneren.lib.openplatform;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/** The ARouter service that shows the open platform's authorisation agreement page. */
public interface AuthProtocolService extends IProvider {
    /** {@code activity} is the screen to open the page from (the service's context otherwise). */
    void run(Object activity, JSONObject params);
}
