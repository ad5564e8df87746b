/*
 * Opens a file address sent by a page in an app that can view it, then answers the page once. A
 * missing, empty or unreadable "url", or no app for the view intent, answers code -1 with a
 * message; otherwise the response goes back as it came in.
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

/** PASC.app.browseFile: {"url": "..."} opens the file in an app that views it; -1 when there is none. */
public class BrowseFileBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        String url = null;
        // Malformed JSON, non-object data or a "url" that cannot be read as a string throws here,
        // leaving url null for the empty-address answer.
        try {
            JsonObject json = gson.fromJson(data, JsonObject.class);
            url = json != null && json.has("url") ? json.get("url").getAsString() : null;
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(url)) {
            response.code = -1;
            response.message = "文件地址为空";
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A context that is not an activity needs a new task to start one.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                response.code = -1;
                response.message = "没有可以打开该文件的应用";
            }
        }
        function.onCallBack(gson.toJson(response));
    }
}
