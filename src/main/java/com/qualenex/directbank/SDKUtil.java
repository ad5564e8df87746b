package com.qualenex.directbank;

import android.content.Intent;

import com.qualenex.directbank.ui.TrsPasswordActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common.JsonUtil;
import core.network.http.api.ApiCallback;

/**
 * The native steps a bank page asks for by Type: "1" opens the transaction-password page, whose
 * password comes back to the page under request 100; "3" and "4" post the fields of body to url on
 * the bank's server and hand the answer (or a failure with ReturnCode 999999) back.
 */
public class SDKUtil {

    public static void h5ToAndroid(BaseFragmentActivity activity, JSONObject data, final SDKResultBack back) {
        String type = JsonUtil.optStringValue(data, "Type");
        if ("1".equals(type)) {
            activity.startActivityForResult(new Intent(activity, TrsPasswordActivity.class), 100);
        } else if ("3".equals(type) || "4".equals(type)) {
            JSONObject body = data.optJSONObject("body");
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, body.optString(key));
            }
            activity.apiClient.post(JsonUtil.optStringValue(data, "url"), params, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    back.onBack(response.toString());
                }

                @Override
                public void onFailure(android.app.Activity page, String msg) {
                    JSONObject failure = new JSONObject();
                    JsonUtil.putString(failure, "ReturnCode", "999999");
                    JsonUtil.putString(failure, "ReturnMsg", msg);
                    back.onBack(failure.toString());
                }
            }, true);
        }
    }
}
