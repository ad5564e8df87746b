/*
 * Fetches the recommend list from ServiceBiz, either anonymous or for the signed-in user, and maps
 * both answers through one shared converter, so callers see the same item shape either way. The
 * Singles are returned without subscribing and with no scheduler set here, so threading and error
 * handling belong to the caller.
 */
package com.pingan.smt.api;

import com.pingan.smt.bean.recommend.RecommendResponse;
import com.pingan.smt.bean.resp.RecommendResp;
import com.pingan.smt.net.ServiceBiz;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/** The recommended services (ServiceBiz's "guess you are doing" list): for a signed-in user, or the default set. */
public final class RecommendApi {
    /**
     * Stateless, so one instance serves both calls. A null guessYouDoOne gives an empty
     * serviceList, never a null one, and items keep the server's order.
     */
    private static final Function<RecommendResp, RecommendResponse> TO_RESPONSE = new Function<RecommendResp, RecommendResponse>() {
        @Override
        public RecommendResponse apply(RecommendResp resp) {
            RecommendResponse response = new RecommendResponse();
            response.serviceList = new ArrayList<>();
            if (resp.guessYouDoOne != null) {
                for (RecommendResp.RecommendInfo info : resp.guessYouDoOne) {
                    RecommendResponse.RecommendItem item = new RecommendResponse.RecommendItem();
                    item.id = info.id;
                    item.name = info.name;
                    item.serviceIcon = info.serviceIcon;
                    item.url = info.url;
                    item.route = info.route;
                    // The server's condition becomes authType, the field that holds the item's
                    // sign-in and certification rule.
                    item.authType = info.condition;
                    response.serviceList.add(item);
                }
            }
            return response;
        }
    };

    private RecommendApi() {
    }

    public static Single<RecommendResponse> getDefaultRecommend() {
        return ServiceBiz.getRecommendService().map(TO_RESPONSE);
    }

    public static Single<RecommendResponse> getUserRecommend() {
        return ServiceBiz.getRecommendServiceLogin().map(TO_RESPONSE);
    }
}
