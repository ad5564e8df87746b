/*
 * The handler reads phone and content from the bridge's JSON and starts a SENDTO intent to the
 * messaging app. It then answers the page through the callback with the given response serialized
 * by Gson. If no app can take the intent, code -1 and a message are set in the response first.
 */
package com.garneren.lib.smtbrowser.behavior;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/** PASC.app.SMS: {"phone": "...", "content": "..."} opens the messaging app with the text filled in. */
public class SmsBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        String phone = "";
        String content = "";
        // Bad or absent JSON, or a value that getAsString cannot read, leaves the remaining fields
        // empty. A phone read before a failure on content is kept.
        try {
            JsonObject json = gson.fromJson(data, JsonObject.class);
            if (json != null && json.has("phone")) {
                phone = json.get("phone").getAsString();
            }
            if (json != null && json.has("content")) {
                content = json.get("content").getAsString();
            }
        } catch (RuntimeException ignored) {
        }
        // An empty phone gives "smsto:", which leaves the recipient for the user to pick.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", content);
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            response.code = -1;
            response.message = "无法打开短信程序";
        }
        function.onCallBack(gson.toJson(response));
    }
}
