/*
 * Handles a page's statistics call. The JSON payload is read into an event with an id, a label and
 * a parameter map, which goes to EventUtils before the page gets its reply.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.WebEventBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Forwards a page statistics event to EventUtils and replies with the response unchanged, or with
 * code -1 when the event can't be read.
 */
public class WebStatsEventBehavior implements BehaviorHandler, Serializable {


    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        try {
            Gson gson = new Gson();
            WebEventBean eventBean = gson.fromJson(data, WebEventBean.class);
            // A missing map is replaced with an empty one so that EventUtils always receives a
            // map. A null or empty payload parses to null, so this access throws and the catch
            // replies with code -1.
            if (eventBean.map == null) {
                eventBean.map = new HashMap<>();
            }
            EventUtils.onEvent(eventBean.eventId, eventBean.label, eventBean.map);
            // On success the response goes back exactly as received.
            String resString = gson.toJson(response);
            function.onCallBack(resString);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response.code = -1;
            response.message = e.getMessage();
            function.onCallBack(new Gson().toJson(response));
        }
    }
}
