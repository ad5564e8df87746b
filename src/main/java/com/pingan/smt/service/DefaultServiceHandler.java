/*
 * Handles service urls that start with "miniapps" by opening WeChat and then sending a launch
 * request for the mini program that the url names. Other urls are ignored.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.widget.tangram.util.ConfigUtils;
import com.pingan.smt.util.MiniAppPermissionUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class DefaultServiceHandler implements IServiceHandler {

    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        // A miniapps url is acted on only when params is non-null, even though start reads its
        // values from the url itself.
        if (url.startsWith("miniapps")) {
            if (params == null) {
                return;
            }
            start(activity, url);
        }
    }

    public static void start(Activity activity, String url) {
        // MiniAppPermissionUtils can stop the launch before anything is started.
        if (!MiniAppPermissionUtils.canStartMiniApp(activity)) {
            return;
        }
        Intent launchIntent =
                activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        activity.startActivity(launchIntent);

        // The mini program's userName comes from the url's parsed parameters. Its page path comes
        // from the url's path query parameter, and a missing or empty path is sent as an empty
        // string.
        Map<?, ?> params = ConfigUtils.parseParamsByRegex(url);
        String userName = (String) params.get("userName");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        Uri uri = Uri.parse(url);
        String path = uri.getQueryParameter("path");
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        } else {
            req.path = "";
        }
        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
