/*
 * Stand-in for HMS Core's HmsInstanceId (served only by Huawei's repository). getToken gives this
 * install a token (kept in the app's preferences) and, as on current devices, hands it to the
 * HmsMessageService that the app's manifest declares for ACTION_MESSAGING_EVENT; it returns ""
 * then, the token arriving through onNewToken.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("appId is empty");
        }
        SharedPreferences prefs = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + appId;
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                ((HmsMessageService) Class.forName(info.serviceInfo.name).newInstance()).onNewToken(token);
            } catch (ReflectiveOperationException e) {
                throw new ApiException(e.toString());
            }
        }
        return "";
    }
}
