/*
 * Builds each auth endpoint URL from the shared UrlConstants.host, adjusts it from the static
 * PAAuthAppProxy settings, and fires the matching PlatformApi call. Every method creates the API
 * through ApiGenerator and composes a fresh TzRespV2Transformer, which reduces the envelope to the
 * payload type. It runs the request on the IO scheduler and delivers results on the Android main
 * thread. The returned Observables are cold: nothing is sent until a caller subscribes, as
 * SdkAuthManager does.
 */
package com.pingan.business.auth.module;

import com.pingan.smt.net.TzRespV2Transformer;

import com.garneren.lib.net.ApiGenerator;

import com.pingan.business.auth.module.init.GetCityInofParam;
import com.pingan.business.auth.module.init.GetUrlParam;
import com.pingan.business.auth.module.init.QueryConfigInfoParam;
import com.pingan.business.auth.module.init.UrlResponse;
import com.pingan.business.auth.module.init.auth.GetCityInfoResp;
import com.pingan.business.auth.module.init.auth.GetSaltParam;
import com.pingan.business.auth.module.init.auth.GetSaltResp;
import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;
import com.pingan.business.auth.module.init.auth.SdkAuthParam;
import com.pingan.business.auth.module.init.auth.SdkAuthResp;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.user.UrlConstants;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlatformBiz {

    /**
     * 获取城市配置信息
     *
     * @param param 获取城市配置信息接口
     */
    public static Observable<GetCityInfoResp> getCityInfo(GetCityInofParam param) {

        String url = UrlConstants.host + "sdk/userCert/v2/getCityInfo";
        // In trust mode the path segment is swapped, so a host ending in .../uap/app/ gives
        // .../trust/app/sdk/userCert/v2/getCityInfo; a host without uap/app/ is left as is, and a
        // null PA_AUTH_TYPE skips the block because the constant is on the left of equals.
        if ("TRUST".equals(PAAuthAppProxy.PA_AUTH_TYPE)) {// 如果是信任方式，需要将UAP替换成TRUST
            if (url.contains("uap/app/")) {
                url = url.replace("uap/app/", "trust/app/");
            }
        }

        // Composing with this transformer is what turns Observable<TzBaseV2Resp<GetCityInfoResp>>
        // into the Observable<GetCityInfoResp> this method returns.
        TzRespV2Transformer<GetCityInfoResp> weChatRespTransformer = TzRespV2Transformer.newInstance();
        // subscribeOn moves the network call off the subscriber's thread; observeOn hands results
        // and errors to the main thread, so subscribers may touch UI.
        return ApiGenerator.createApi(PlatformApi.class).getCityInfo(url, param)
                .compose(weChatRespTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取盐值
     */
    public static Observable<GetSaltResp> getSalt(GetSaltParam param) {

        String url = UrlConstants.host + "sdk/getSalt";
        if ("TRUST".equals(PAAuthAppProxy.PA_AUTH_TYPE)) {// 如果是信任方式，需要将UAP替换成TRUST
            if (url.contains("uap/app/")) {
                url = url.replace("uap/app/", "trust/app/");
            }
        }

        TzRespV2Transformer<GetSaltResp> weChatRespTransformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(PlatformApi.class).getSalt(url, param)
                .compose(weChatRespTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取各个url
     *
     * @param param 获取url接口
     */
    public static Observable<UrlResponse> getUrls(GetUrlParam param) {

        // No TRUST rewrite is applied on this path, so the URL is host plus sdk/user/getUrls
        // whatever PA_AUTH_TYPE holds.
        String url = UrlConstants.host + "sdk/user/getUrls";

        TzRespV2Transformer<UrlResponse> weChatRespTransformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(PlatformApi.class).getUrls(url, param)
                .compose(weChatRespTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询第三方应用配置
     *
     * @param param 查询第三方应用配置接口
     */
    public static Observable<QueryConfigInfoResp> queryThirdConfigInfo(QueryConfigInfoParam param) {

        // As with getUrls, the host is used here without the trust/app/ rewrite.
        String url = UrlConstants.host + "sdk/thirduser/queryConfigInfo";

        TzRespV2Transformer<QueryConfigInfoResp> weChatRespTransformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(PlatformApi.class).queryThirdConfigInfo(url, param)
                .compose(weChatRespTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sdk鉴权接口
     *
     * @param param 鉴权接口入参
     */
    public static Observable<SdkAuthResp> sdkAuth(SdkAuthParam param) {

        // The path is chosen first and the TRUST rewrite runs after it, so in trust mode both the
        // default path and the city-specific v2 path get the trust/app/ segment.
        String url = UrlConstants.host + "sdk/sdkAuth";

        // 南通鉴权接口
        if ("nantong".equals(PAAuthAppProxy.CITY)) {
            // Only when PAAuthAppProxy.CITY equals the city value tested above is the v2 auth path
            // used; a null CITY keeps the default path.
            url = UrlConstants.host + "sdk/v2/sdkAuth";
        }

        if ("TRUST".equals(PAAuthAppProxy.PA_AUTH_TYPE)) {// 如果是信任方式，需要将UAP替换成TRUST
            if (url.contains("uap/app/")) {
                url = url.replace("uap/app/", "trust/app/");
            }
        }

        TzRespV2Transformer<SdkAuthResp> weChatRespTransformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(PlatformApi.class).sdkAuth(url, param)
                .compose(weChatRespTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
