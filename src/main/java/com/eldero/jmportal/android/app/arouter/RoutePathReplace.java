package com.eldero.jmportal.android.app.arouter;

import app.config.ApiKeys;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.jszwfw.utilslibrary.JLog;

/**
 * description: 路由统一处理类，兼容各个业务组件的跳转路径不一致的情形
 */
@Route(path = "/product/RoutePathReplace")
public class RoutePathReplace implements PathReplaceService {

    /**
     * For normal path.
     *
     * @param path raw path
     */
    @Override
    public String forString(String path) {
        // Every path is logged before it is mapped.
        JLog.d("router","eldero.forString="+path);
        //登录页面路径不一致的跳转更换
        if("/login/main/act".equals(path)){
            // The login path is swapped for this app's login route.
            return "/com/tztlogin";
        }else if("/cert/auth/act".equals(path)){
            // currentUrl is set before navigating, so it already holds the target when the web
            // page opens.
            ApiKeys.currentUrl = ApiKeys.certAuthUrl;
            // The web container opens that page when no url is handed to it; ARouter rejects an
            // empty path, so the container's own path is returned.
            return "/com/tztweb";
        }else if("/ride/new/code".equals(path)){
            ApiKeys.currentUrl = ApiKeys.rideCodeUrl;
            return "/com/tztweb";
        }
        // Any other path passes through unchanged.
        return path;
    }

    /**
     * For uri.
     *
     * @param uri raw uri
     */
    @Override
    public Uri forUri(Uri uri) {
        // Uris are only logged and returned as they are.
        JLog.d("Uri","eldero.forUri="+uri.toString());
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
