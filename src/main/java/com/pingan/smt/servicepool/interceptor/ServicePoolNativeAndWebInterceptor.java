package com.pingan.smt.servicepool.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.ServiceProtocol;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

import java.net.URLDecoder;

/**
 * 描述：使用时，一定要在第一层传入context参数
 */
public class ServicePoolNativeAndWebInterceptor implements IInterceptor {

    public static final String PARAME_NAME = "name";
    public static final String PARAME_URL = "URL";
    public static final String PARAME_COMMON_WEB = "commonWeb";
    /**
     * Set by init and replaced by each process call with that route's tag.
     */
    private Context mContext;


    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        mContext = (Context) postcard.getTag();
        toService(postcard);
        callback.onContinue(postcard);
    }

    private void toService(Postcard postcard) {
        String serviceName = "";
        String webUrl = "";
        String webTitle = "";
        if (ServicePoolUtil.checkIsServicePool(postcard.getUri())) {
            try {
                // The first path segment names the service; a uri without path segments throws
                // here, and the catch leaves serviceName null, so the route takes the
                // ServiceProtocol branch.
                serviceName = postcard.getUri().getPathSegments().get(0);
            } catch (Exception e) {
                e.printStackTrace();
                serviceName = null;
            }
            try {
                // The URL value is used as getQueryParameter returns it; the name value is decoded
                // once more with UTF-8. Any exception keeps the values set so far.
                if (!TextUtils.isEmpty(postcard.getUri().getQueryParameter(PARAME_URL))) {
                    webUrl = postcard.getUri().getQueryParameter(PARAME_URL);
                }
                if (!TextUtils.isEmpty(postcard.getUri().getQueryParameter(PARAME_NAME))) {
                    webTitle = URLDecoder.decode(postcard.getUri().getQueryParameter(PARAME_NAME), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PARAME_COMMON_WEB.equals(serviceName)) {
                WebStrategy webStrategy = new WebStrategy();
                if (!webUrl.startsWith("http://")
                        && !webUrl.startsWith("https://")
                        && !webUrl.startsWith("www.")) {
                    if(AppProxy.getInstance().getH5Host().endsWith("/")){
                        webUrl = AppProxy.getInstance().getH5Host() + webUrl;
                    }else{
                        webUrl = AppProxy.getInstance().getH5Host() + "/" + webUrl;
                    }
                }
                webStrategy.url = webUrl;
                // The title is set only when a name parameter was found; otherwise WebStrategy
                // keeps its default.
                if (!TextUtils.isEmpty(webTitle)) {
                    webStrategy.title = webTitle;
                }
                PascHybrid.getInstance().start(mContext, webStrategy);
            } else {
                ServiceProtocol.instance()
                        .startService((Activity) mContext, "smt://" + serviceName, null);
            }
        }
    }

}
