/*
 * Opens the dialer with a number sent by a page and answers the page once. The number comes from
 * the JSON field "phoneNum"; missing, empty or unreadable input, or no dialer to start, answers
 * code -1, otherwise the response goes back unchanged. ACTION_DIAL only fills in the number, so
 * nothing is dialled until the user does it.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/** PASC.app.callPhone: {"phoneNum": "..."} opens the dialer with the number. */
public class CallPhoneBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        String phone = null;
        try {
            JsonObject json = gson.fromJson(data, JsonObject.class);
            phone = json != null && json.has("phoneNum") ? json.get("phoneNum").getAsString() : null;
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(phone)) {
            response.code = -1;
            response.message = "电话号码为空";
        } else {
            // Prefixing "tel:" turns a number such as 12345 into the tel:12345 URI the dialer
            // expects.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // A context that is not an activity needs a new task to start one.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                response.code = -1;
                response.message = "无法打开拨号程序";
            }
        }
        function.onCallBack(gson.toJson(response));
    }
}
