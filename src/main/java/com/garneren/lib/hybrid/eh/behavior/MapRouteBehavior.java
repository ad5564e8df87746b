/*
 * Parses a JSON route request into a MapNavigationBean and, when an end latitude is present, opens
 * DriveRouteActivity with the start and end coordinates. The callback then gets the serialized
 * NativeResponse, either unchanged or, if parsing or launching throws, with code -1 and a failure
 * message.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.activity.DriveRouteActivity;
import com.garneren.lib.smtbrowser.entity.MapNavigationBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

/**
 * 进入路线规划
 */
public class MapRouteBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction func, NativeResponse response) {
        try {
            Gson gson = new Gson();
            MapNavigationBean data = gson.fromJson(param, MapNavigationBean.class);
            // TextUtils.isEmpty treats null and "" alike, so a request without an end latitude
            // skips the launch but still reports success; a null or empty param makes Gson return
            // null, and the field access throws into the catch.
            if (!TextUtils.isEmpty(data.endLatitude)) {
                DriveRouteActivity.start(context, data.startLatitude, data.startLongitude, data.endLatitude, data.endLongitude);
            }
            // The response is passed on as received, so its existing code and message reach the
            // page.
            func.onCallBack(gson.toJson(response));
        } catch (Exception e) {
            e.printStackTrace();
            response.code = -1;
            response.message = "打开路线规划失败";
            func.onCallBack(new Gson().toJson(response));
        }
    }
}
