package com.garneren.business.search.common.net;

import com.garneren.business.search.common.bean.SearchItem;
import com.garneren.lib.net.resp.BaseResp;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The search service (on NetManager's base URL); {@code entranceLocation} names the page the search was opened from. */
public interface SearchApi {
    @GET("api/search/hintText")
    Single<BaseResp<String>> hintText(@Query("entranceLocation") String entranceLocation);

    @GET("api/search/hotWords")
    Single<BaseResp<List<String>>> hotWords(@Query("entranceLocation") String entranceLocation);

    @GET("api/search/query")
    Single<BaseResp<List<SearchItem>>> search(@Query("keyword") String keyword);
}
